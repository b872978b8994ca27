/*
 * Shows and edits the signed-in player's account: the name, email, alias, weight, height,
 * birthday, gender, positions, city, picture and notification switches. onCreate loads the stored
 * user and player through initUser, then builds the picker dialogs in initDialogs, which reads
 * player.genderIdc, so initUser must run first. Picker results are kept as "0"/"1" flags on the
 * shared Classifier lists and as a Place tag on the city field. On save, validate checks the form,
 * loadData copies the form back into user and player, and SaveTask sends both to the web service
 * off the main thread.
 */
package com.dravitro.futplayersapp.ui.activityV2.profile

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.Switch
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DClassifier
import com.dravitro.futplayersapp.data.DPlayer
import com.dravitro.futplayersapp.data.DPlayerPosition
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.data.DUser
import com.dravitro.futplayersapp.databinding.ActivityAccountV2Binding
import com.dravitro.futplayersapp.entity.Classifier
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.User
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity
import com.dravitro.futplayersapp.ui.dialogv2.DialogCity
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2
import com.dravitro.futplayersapp.util.Functions
import com.dravitro.futplayersapp.util.JFunctions
import com.dravitro.futplayersapp.util.UpdateData

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds the loaded user and player for the whole screen; the form writes into them only when
 * loadData runs.
 */
class AccountActivityV2 : BaseActivity() {
    private lateinit var binding:ActivityAccountV2Binding

    /**
     * Request code for the picture screen; onActivityResult handles it in its general RESULT_OK
     * branch rather than by matching this value.
     */
    private val REQUEST_PICTURE = 900
    private var cityDialog: DialogCity? = null
    /**
     * Filled by initUser from local storage and changed in place by loadData and by the picture
     * result before SaveTask uploads it.
     */
    lateinit var player: Player
    lateinit var user: User
    /**
     * Gender and position classifiers; each item's value string is "1" when it is selected and "0"
     * when it is not, and loadData reads those flags.
     */
    private lateinit var genders: List<Classifier>
    private lateinit var positions: List<Classifier>
    /**
     * Each dialog is built once in initDialogs and shown again on every tap, so selections made in
     * a dialog remain between openings.
     */
    private lateinit var genderDialog: AlertDialog
    private lateinit var birthdayDialog: AlertDialog
    private lateinit var positionsDialog: AlertDialog

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountV2Binding.inflate(layoutInflater)
        setContentView(binding.root)


        // The Places autocomplete key comes from the manifest meta-data rather than from code, and
        // Places is initialized only once per process.
        val ai: ApplicationInfo = applicationContext.packageManager
                .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
        val value: String = ai.metaData["keyGoogleMapAutocomplete"].toString()


        if (!Places.isInitialized()) {
            Places.initialize(this, value)
        }

        // initUser fills the form before the radio-group and switch listeners below are attached,
        // so its check() calls and isChecked assignment fire neither the unit conversions nor the
        // confirmation dialog.
        initToolbar()
        initUser()
        initDialogs()

        binding.userImage.setOnClickListener {
            val intent = Intent(this, JPictureActivityV2::class.java)
            intent.putExtra("imageName", player.image)
            startActivityForResult(intent, REQUEST_PICTURE)
        }

        binding.editImage.setOnClickListener {
            val intent = Intent(this, JPictureActivityV2::class.java)
            intent.putExtra("imageName", player.image)
            startActivityForResult(intent, REQUEST_PICTURE)
        }

        // Save runs only when every required field is filled. A number field that can't be parsed
        // makes loadData throw NumberFormatException, and save then stops with no request and no
        // message.
        binding.saveAccount.setOnClickListener {
            if (validate()) {
                try {
                    loadData()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    return@setOnClickListener
                }

                val inviteTeam = binding.invitations.isChecked
                val newTime = binding.newTeams.isChecked
                val nearMatch = binding.nearMatches.isChecked
                val confirmation = binding.confirms.isChecked
                val alertTime = binding.alertTime.value

                // The notification preferences are stored locally before the upload starts, so
                // they are kept even if the web service call fails.
                Functions.saveSharedPreferences(inviteTeam, newTime, nearMatch, confirmation, alertTime, this)

                // The serial executor runs save tasks one after another, never in parallel.
                SaveTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
            }
        }

        binding.birthday.setOnClickListener { birthdayDialog.show() }

        binding.gender.setOnClickListener { genderDialog.show() }

        binding.position.setOnClickListener { positionsDialog.show() }

        binding.city.setOnClickListener {
          showAutocomplete()
        }

        // Only turning the switch on shows the informational dialog; turning it off does nothing
        // more.
        binding.swPlay.setOnCheckedChangeListener { _, _ ->
            if (binding.swPlay.isChecked)
                DialogConfirmationV2(
                    this,
                    DialogConfirmationV2.ALERT,
                    getString(R.string.player_notification_game)
                ).show()
        }
        // Switching units converts whatever the hidden field holds into the newly shown one and
        // records the choice for isKg. An empty field counts as 0, so an empty pound field passes
        // kgValue(0). The pound field is parsed as a whole number and the kilogram field as a
        // decimal.
        binding.rbWeight.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbKg) {
                binding.kg.visibility = View.VISIBLE
                binding.lb.visibility = View.GONE
                val value = if (binding.weightLb.text.toString().isNotEmpty()) {
                    binding.weightLb.text.toString().toInt()
                } else {
                    0
                }
                binding.weightKg.setText(JFunctions.kgValue(value).toString())
                JFunctions.setIsKg(this@AccountActivityV2,true)
            } else if (checkedId == R.id.rbLb) {
                binding.kg.visibility = View.GONE
                binding.lb.visibility = View.VISIBLE
                val value = if (binding.weightKg.text.toString().isNotEmpty()) {
                    binding.weightKg.text.toString().toDouble()
                } else {
                    0.toDouble()
                }
                binding.weightLb.setText(JFunctions.libraValue(value).toString())
                JFunctions.setIsKg(this@AccountActivityV2,false)
            }
        }
        // As with weight, the height is converted when the unit changes: feet and inches go to
        // centimetres through cmValue, and centimetres go back through footIncheValue, which
        // returns feet at index 0 and inches at index 1. Empty fields count as 0.
        binding.rbHeight.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbCm) {
                binding.cm.visibility = View.VISIBLE
                binding.ft.visibility = View.GONE
                val foot = if (binding.heightFt.text.toString().isNotEmpty()) {
                    binding.heightFt.text.toString().toInt()
                } else {
                    0
                }
                val inche = if (binding.heightIn.text.toString().isNotEmpty()) {
                    binding.heightIn.text.toString().toInt()
                } else {
                    0
                }
                binding.heightCm.setText(JFunctions.cmValue(foot, inche).toString())
                JFunctions.setIsCm(this@AccountActivityV2,true)
            } else if (checkedId == R.id.rbFt) {
                binding.ft.visibility = View.VISIBLE
                binding.cm.visibility = View.GONE
                val cm = if (binding.heightCm.text.toString().isNotEmpty()) {
                    binding.heightCm.text.toString().toDouble()
                } else {
                    0.toDouble()
                }
                val id = JFunctions.footIncheValue(cm)
                binding.heightFt.setText(id[0].toString())
                binding.heightIn.setText(id[1].toString())
                JFunctions.setIsCm(this@AccountActivityV2,false)
            }
        }
    }

    /**
     * Opens the full-screen Places search limited to regions, asking for the fields that
     * onActivityResult and loadData read: the id, name, coordinates and address components.
     * Request code 100 routes the answer back.
     */
    private fun showAutocomplete() {
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG,Place.Field.ADDRESS_COMPONENTS)
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .setTypeFilter(TypeFilter.REGIONS)
            .build(this)
        startActivityForResult(intent, 100)
    }

    // Touching outside the focused text field clears its focus and hides the keyboard
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus

            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // Both the raw event coordinates and the global visible rect are screen
                // coordinates, so a tap inside the field itself keeps the focus.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private fun initDialogs() {
        val classifierData = DClassifier(this)

        // The genders come from type 1 through the account-specific query and the positions from
        // type 3.
        genders = classifierData.getListByTypeForAccount(1)
        positions = classifierData.getListByType(3)
        var view = LayoutInflater.from(this).inflate(R.layout.dialog_genderv2, null)
        val builder = AlertDialog.Builder(this).setView(view).setCancelable(false)
        genderDialog = builder.create()
        genderDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        view.findViewById<Button>(R.id.alertAccept).setOnClickListener {
            genderDialog.dismiss()
        }
        val listview = view.findViewById<ListView>(R.id.listview) as ListView
        val options = arrayOfNulls<String>(genders.size)
        // All gender flags start at "0", so if the user never picks a gender in the dialog,
        // loadData leaves player.genderIdc as loaded. This loop only shows the current gender's
        // name.
        for (x in genders.indices) {
            genders[x].value = "0"
            options[x] = genders[x].name
            val genderIdc = genders[x].id
            if (genderIdc != null && genderIdc == player.genderIdc) {
                binding.gender.setText(genders[x].name)
            }
        }

        val adapter = ArrayAdapter(this, R.layout.listview_dialog_item, options)
        listview.adapter = adapter
        // A tap clears every flag and sets only the tapped one, so at most one gender is "1" when
        // loadData scans the list.
        listview.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            Log.d(App.tag,"Genero "+genders[position].name)
            for (x in genders.indices) {
                genders[x].value = "0"
            }
            genders[position].value = "1"
            binding.gender.setText(genders[position].name)
            genderDialog.dismiss()
        }
        view = LayoutInflater.from(this).inflate(R.layout.dialog_positionv2, null)
        val builderPositions = AlertDialog.Builder(this).setView(view).setCancelable(false)
        positionsDialog = builderPositions.create()
        positionsDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Accept shows every flagged position in list order, joined by ", ". For example, flags on
        // the first and third items give "name1, name3". Cancel only closes the dialog, so the
        // toggles made before it stay set.
        view.findViewById<Button>(R.id.confirmAccept).setOnClickListener {
            val list: MutableList<String?> = ArrayList()
            for (x in positions.indices) {
                if (positions[x].value == "1") {
                    list.add(positions[x].name); }
            }
            var result = list.joinToString(", ")
            binding.position.setText(result)
            positionsDialog.dismiss()
        }

        view.findViewById<Button>(R.id.confirmCancel).setOnClickListener {
            positionsDialog.dismiss()
        }
        val listPositions = view.findViewById<ListView>(R.id.listview)
        val listPositionsData = arrayOfNulls<String>(positions.size)
        // Every position starts unselected, whatever positions the player already has.
        for (x in positions.indices) {
            positions[x].value = "0"
            listPositionsData[x] = positions[x].name
        }

        val adapterPositions = ArrayAdapter(this, R.layout.listview_dialog_item, listPositionsData)
        listPositions.adapter = adapterPositions
        // Each tap toggles the selection of a position
        listPositions.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (positions[position].value == "0") {
                positions[position].value = "1"
                view.setBackgroundResource(R.drawable.list_item_transparent_selected)
            } else {
                positions[position].value = "0"
                view.setBackgroundResource(R.drawable.list_item_transparent)
            }
        }

        view = LayoutInflater.from(this).inflate(R.layout.dialog_birthdayv2, null)
        val builderBirthday = AlertDialog.Builder(this).setView(view).setCancelable(false)

        birthdayDialog = builderBirthday.create()
        birthdayDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        view.findViewById<Button>(R.id.alertAccept).setOnClickListener {
            val spnDay: Spinner = view.findViewById(R.id.dateDay)
            val spnMonth: Spinner = view.findViewById(R.id.dateMonth)
            val spnYear: Spinner = view.findViewById(R.id.dateYear)
            val format = SimpleDateFormat("dd/MM/yyyy")
            try {
                // java.util.Date takes the year minus 1900 and a zero-based month. For example,
                // spinners 15 / 03 / 1990 give Date(90, 2, 15), which formats as "15/03/1990". A
                // selection that can't be converted, or a day past the end of the month, lands in
                // the catch, and the dialog stays open.
                val picked = Date(spnYear.selectedItem.toString().toInt() - 1900,
                                spnMonth.selectedItem.toString().toInt() - 1,
                                spnDay.selectedItem.toString().toInt())
                // Date is lenient and rolls an impossible day forward. For example, 31/02/1990
                // becomes 3 March, so getDate() returns 3, not 31, and the throw sends the choice
                // to the catch.
                if (picked.date != spnDay.selectedItem.toString().toInt()) throw IllegalArgumentException()
                // loadData parses the birthday with the same "dd/MM/yyyy" pattern, so the two
                // patterns must stay in step.
                val date = format.format(picked)
                binding.birthday.setText(date)
                birthdayDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
                Snackbar.make(it, R.string.message_date_invalid, Snackbar.LENGTH_LONG)
                        .setAction(R.string.accept, null).show()
            }
        }
        val spnDay: Spinner = view.findViewById(R.id.dateDay)
        val spnMonth: Spinner = view.findViewById(R.id.dateMonth)
        val spnYear: Spinner = view.findViewById(R.id.dateYear)

        var list1: MutableList<String> = java.util.ArrayList()
        // Day and month items are zero-padded to two digits, for example "07", and toInt() reads
        // them back as 7. Every day from 01 to 31 is offered for every month; the check above
        // rejects the impossible ones.
        for (i in 1..31) {
            if (i < 10) {
                list1.add("0$i")
            } else {
                list1.add("$i")
            }
        }
        val dataAdapter: ArrayAdapter<String> = ArrayAdapter(this, R.layout.spinner_dialog_item, list1)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spnDay.adapter = dataAdapter

        list1 = java.util.ArrayList()
        for (i in 1..12) {
            if (i < 10) {
                list1.add("0$i")
            } else {
                list1.add("$i")
            }
        }
        val dataAdapter1: ArrayAdapter<String> = ArrayAdapter(this, R.layout.spinner_dialog_item, list1)
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spnMonth.adapter = dataAdapter1

        // Date.year counts from 1900, so adding 1900 gives the calendar year. The year spinner
        // then holds maxYear - 1940 + 1 entries, from 1940 up to the current year.
        val maxYear = Date().year + 1900
        val min = 1940
        list1 = java.util.ArrayList()
        for (i in min..maxYear) {
            list1.add("$i")
        }
        val dataAdapter2: ArrayAdapter<String> = ArrayAdapter(this, R.layout.spinner_dialog_item, list1)
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spnYear.adapter = dataAdapter2
    }

    @SuppressLint("SetTextI18n")
    private fun initUser() {
        val dUser = DUser(this)
        val dPlayer = DPlayer(this)
        val dPositions = DPlayerPosition(this)
        val positions = dPositions.list()
        // The user and player come from local storage. collectionPosition is refilled below from
        // the stored player positions.
        user = dUser.get()
        player = dPlayer.get()
        player.collectionPosition = ArrayList()

        // The picture URL is the server base, the fixed upload path and the stored image file
        // name. The ic_account placeholder shows while it loads or if it fails.
        Glide.with(this).load("${App.server}/FutImages/upload/players/" + player.image)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.ic_account)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(binding.userImage)

        binding.name.setText(player.name)
        binding.email.setText(player.email)
        binding.alias.setText(player.nickName)

        // The stored weight is shown directly in the kilogram field or passed through libraValue
        // for pounds, and the height likewise in centimetres or through footIncheValue, depending
        // on the saved unit preference.
        if (JFunctions.isKg(this)) {
            binding.kg.visibility = View.VISIBLE
            binding.lb.visibility = View.GONE
            binding.weightKg.setText(player.weight.toInt().toString())
            binding.rbWeight.check(R.id.rbKg)
        } else {
            binding.kg.visibility = View.GONE
            binding.lb.visibility = View.VISIBLE
            val lb = JFunctions.libraValue(player.weight)
            binding.weightLb.setText(lb.toString())
            binding.rbWeight.check(R.id.rbLb)
        }
        if (JFunctions.isCm(this)) {
            binding.cm.visibility = View.VISIBLE
            binding.ft.visibility = View.GONE
            binding.heightCm.setText(player.height.toInt().toString())
            binding.rbHeight.check(R.id.rbCm)
        } else {
            binding.cm.visibility = View.GONE
            binding.ft.visibility = View.VISIBLE
            val id = JFunctions.footIncheValue(player.height)
            binding.heightFt.setText(id[0].toString())
            binding.heightIn.setText(id[1].toString())
            binding.rbHeight.check(R.id.rbFt)
        }
        // The centimetre field is filled even when feet are shown, so the field holds a value if
        // the user later switches to centimetres.
        binding.heightCm.setText(player.height.toInt().toString())
        binding.city.setText(player.nameCityGoogle)

        val format = SimpleDateFormat("dd/MM/yyyy")
        binding.birthday.setText(format.format(player.birdthday))
        // A gender id of 0 is treated as unset and replaced by 1.
        if (player.genderIdc == 0L) {
            player.genderIdc = 1
        }

        val listPositions: MutableList<String?> = ArrayList()
        // Each stored position's classifier must be non-null; its names are joined with ", " for
        // display.
        for (position in positions) {
            player.collectionPosition.add(position.classifier)
            listPositions.add(position.classifier!!.name)
        }
        val listPositionsData = java.lang.String.join(", ", listPositions)
        binding.position.setText(listPositionsData)
        binding.swPlay.isChecked = user.availableToMatch == 1
        val sharedStore = getSharedPreferences("PLAYER", MODE_PRIVATE)

        // Each switch defaults to on and the alert time to 15 when nothing has been stored under
        // the key.
        binding.invitations.isChecked = sharedStore.getBoolean("inviteTeam", true)

        binding.newTeams.isChecked = sharedStore.getBoolean("newTeams", true)

        binding.nearMatches.isChecked = sharedStore.getBoolean("nearMatch", true)

        binding.confirms.isChecked = sharedStore.getBoolean("confirmations", true)

        binding.alertTime.value = sharedStore.getInt("alertTime", 15)


        Log.d(App.tag,"Genero "+player.genderIdc)
    }

    private fun loadData() {
        // The tag holds a Place only after a city was picked in this session. Otherwise it is null
        // and the player's stored city id, name and coordinates stay unchanged.
        val place: Place? = if (binding.city.tag != null) binding.city.tag as Place?
        else null


        user.name = binding.name.text.toString().trim()
        user.login = binding.email.text.toString().trim()
        // The stored password is copied into both the login and confirmation fields, since the
        // form has no password input.
        user.loginPassword = user.password
        user.confirmPassword = user.password
        user.availableToMatch = if (binding.swPlay.isChecked) 1 else 0

        val sharedStore = getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // The language comes from the "Settings" store; if no language is stored there, it is an
        // empty string.
        user.language = sharedStore.getString("My_Lang", "")!!

        player.name = user.name
        player.email = user.login
        player.nickName = binding.alias.text.toString().trim()
        // Weight and height are converted from whichever unit is active. Parsing throws
        // NumberFormatException on empty or non-numeric text, which the save click handler
        // catches.
        if (JFunctions.isKg(this)) {
            player.weight = binding.weightKg.text.toString().toDouble()
        } else {
            val foot = binding.weightLb.text.toString().toInt()
            player.weight = JFunctions.kgValue(foot)
        }
        if (JFunctions.isCm(this)) {
            player.height = binding.heightCm.text.toString().toDouble()
        } else {
            val foot = binding.heightFt.text.toString().toInt()
            val inche = binding.heightIn.text.toString().toInt()
            player.height = JFunctions.cmValue(foot, inche)
        }
        // The player's own coordinates are reset to 0 and cityId to 1 on every save; only the
        // Google city fields take the picked place.
        player.latitude = 0.0
        player.longitude = 0.0
        // The positions are rebuilt only from the flags set in the positions dialog, not from what
        // initUser loaded.
        player.collectionPosition = ArrayList()

        val format = SimpleDateFormat("dd/MM/yyyy")
        val dateBirthday = format.parse(binding.birthday.text.toString())
        player.birdthday = dateBirthday!!
        player.cityId = 1
        if (place != null) {
            player.cityGoogleId = place.id.toString()
            player.nameCityGoogle = binding.city.text.toString()
            player.latitudeCity = place.latLng!!.latitude
            player.longitudeCity = place.latLng!!.longitude
        }

        // Only the gender flagged "1" in the dialog replaces genderIdc; its id must be non-null.
        for (genderItem in genders) {
            if (genderItem.value == "1") {
                player.genderIdc = genderItem.id!! }
        }

        for (position in positions) {
            if (position.value == "1") {
                player.collectionPosition.add(position) }
        }
    }

    fun initToolbar() {
        binding.iconBack.setOnClickListener { finish() }


        binding.iconTutorial.setOnClickListener {
            loadTutorial()
        }

    }

    /**
     * Every earlier error is cleared first, and all fields are checked without stopping at the
     * first failure, so each blank field gets its own error at once. Weight and height aren't
     * checked here.
     */
    private fun validate(): Boolean {
        var valid = true
        binding.name.error = null
        binding.email.error = null
        binding.alias.error = null
        binding.birthday.error = null
        binding.gender.error = null
        binding.position.error = null
        binding.city.error = null

        if (binding.name.text.toString().trim().isBlank()) {
            binding.name.error = getString(R.string.error_name)
            valid = false
        }

        if (binding.email.text.toString().trim().isBlank()) {
            binding.email.error = getString(R.string.error_email)
            valid = false
        }
        if (binding.alias.text.toString().trim().isBlank()) {
            binding.alias.error = getString(R.string.error_alias)
            valid = false
        }
        if (binding.birthday.text.toString().trim().isBlank()) {
            binding.birthday.error = getString(R.string.error_age)
            valid = false
        }
        if (binding.gender.text.toString().trim().isBlank()) {
            binding.gender.error = getString(R.string.error_gender)
            valid = false
        }
        if (binding.position.text.toString().trim().isBlank()) {
            binding.position.error = getString(R.string.error_position)
            valid = false
        }
        if (binding.city.text.toString().trim().isBlank()) {
            binding.city.error = getString(R.string.error_city)
            valid = false
        }

        return valid
    }

    /**
     * Runs while SaveTask is working; the save button is disabled too, so another save can't
     * start. The pound, feet, inches and switch controls aren't changed here.
     */
    private fun blockUI() {
        binding.name.isEnabled = false
        binding.email.isEnabled = false
        binding.alias.isEnabled = false
        binding.birthday.isEnabled = false
        binding.gender.isEnabled = false
        binding.heightCm.isEnabled = false
        binding.weightKg.isEnabled = false
        binding.position.isEnabled = false
        binding.city.isEnabled = false

        binding.saveAccount.isEnabled = false
    }

    /**
     * Undoes blockUI field by field; onPostExecute calls it whatever the result.
     */
    private fun releaseUI() {
        binding.name.isEnabled = true
        binding.email.isEnabled = true
        binding.alias.isEnabled = true
        binding.birthday.isEnabled = true
        binding.gender.isEnabled = true
        binding.heightCm.isEnabled = true
        binding.weightKg.isEnabled = true
        binding.position.isEnabled = true
        binding.city.isEnabled = true

        binding.saveAccount.isEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 100 is the Places search. A cancelled search matches neither branch and leaves the
        // city unchanged.
        if (requestCode == 100) {
            when (resultCode) {
                RESULT_OK -> {
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    val components = place.addressComponents
                    var countryName = ""
                    // The name of the country address component is added after the place name. For
                    // example, a place named "Quito" with the country "Ecuador" shows "Quito,
                    // Ecuador". If several components are typed "country", the last one wins.
                    components?.asList()?.forEach {
                        if (it.types.contains("country")) {
                            countryName = ", "+it.name
                        }
                    }
                    val placeName = "${place.name}$countryName"
                    binding.city.setText(placeName)
                    // The Place stored as the tag is what loadData later reads for the id and
                    // coordinates.
                    binding.city.tag = place
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Toast.makeText(this, "Error: ${status.statusMessage}", Toast.LENGTH_LONG).show()
                }

            }
        } else if (resultCode == RESULT_OK) {
            val imageUrl: String? = data?.getStringExtra("image")

            if (imageUrl != null) {
                // The new file name is stored on the player so that SaveTask uploads it.
                player.image = imageUrl
                Glide.with(this).load("${App.server}/FutImages/upload/players/" + imageUrl)
                        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_player_avatar))
                        .into(binding.userImage)
            }
        }
    }

    private fun loadTutorial(){
        val userImage = findViewById<ImageView>(R.id.userImage)
        val swPlay = findViewById<Switch>(R.id.swPlay)
        // The picture view and the play switch are passed as the targets of the account tutorial.
        JFunctions().loadTutorialAccount(this,userImage,swPlay)
    }

    /**
     * Uploads the edited account. It needs user and player already filled by loadData, and it runs
     * on the serial executor.
     */
    inner class SaveTask : AsyncTask<Void, Void, WsResponse>() {

        override fun onPreExecute() {
            showProgressDialog(getString(R.string.loading_saving))
            blockUI()
        }

        override fun doInBackground(vararg params: Void): WsResponse {
            // The task starts with Error, which it returns when an exception is thrown or when
            // either update id isn't positive.
            var result = WsResponse.Error
            try {
                val webService = WebService(this@AccountActivityV2)
                val dToken = DToken(this@AccountActivityV2)

                // The email must pass the server check before anything is sent; otherwise the task
                // reports EmailNotFound.
                if (webService.postValidateEmail(user.login))
                {
                    webService.token = dToken.get().token
                    // A clone of the user carries the player for putUser, and the inner result
                    // shadows the WsResponse above and holds the id that putUser returns.
                    val userCopy = user.clone()
                    userCopy.player = player

                    @Suppress("NAME_SHADOWING")
                    val result =  webService.putUser(userCopy)

                    player.user = user
                    // The names, email, image, nickname and city are copied into the player
                    // reachable from the user before putPlayer. If user.player is null, !! throws
                    // into the catch after putUser has already run, and the task returns Error.
                    player.user!!.player!!.name = player.name
                    player.user!!.player!!.email = player.email
                    player.user!!.player!!.image = player.image
                    player.user!!.player!!.nickName = player.nickName
                    player.user!!.player!!.cityGoogleId = player.cityGoogleId
                    player.user!!.player!!.nameCityGoogle = player.nameCityGoogle

                    val id2 = webService.putPlayer(player)
                    // Both ids must be positive. The user id then goes to UpdateData, and the
                    // result is Ok.
                    if (result > 0 && id2 > 0) {
                        Log.d(App.tag,"Id $result" )
                        UpdateData().udpateUserData(this@AccountActivityV2, result)
                        return WsResponse.Ok
                    }
                }
                else result = WsResponse.EmailNotFound
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        override fun onPostExecute(result: WsResponse) {
            releaseUI()
            hideProgressDialog()

            when (result)
            {
                WsResponse.Ok -> {
                    // The screen closes only when the success alert's callback runs; the other
                    // alerts leave the form open for another attempt.
                    Functions.showAlert(this@AccountActivityV2, getString(R.string.app_name), getString(R.string.message_user_updated)) { finish() }
                }
                WsResponse.EmailNotFound -> {
                    Functions.showAlert(this@AccountActivityV2, getString(R.string.app_name), getString(R.string.message_email_not_found))
                }
                else -> {
                    Functions.showAlert(this@AccountActivityV2, getString(R.string.app_name), getString(R.string.message_service_error))
                }
            }
        }
    }
}
