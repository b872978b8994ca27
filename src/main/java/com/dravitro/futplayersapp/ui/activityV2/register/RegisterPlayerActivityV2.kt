/*
 * Collects a new player's profile on one screen and submits it to the web service. onCreate seeds
 * a User from the intent extras and, when a userByDynamicLink extra is present, from that linked
 * user's ids and nickname. It then wires the unit toggles and pickers and builds the gender,
 * position and birthday dialogs through initDialogs. Picker choices live in the Classifier value
 * flags and in the city field's tag, which holds the Place returned by the autocomplete screen.
 * Tapping create account runs validate, then loadData to copy the form into user, then one of two
 * AsyncTasks that checks the email, posts the user and reports the outcome in an alert.
 */
package com.dravitro.futplayersapp.ui.activityV2.register

import android.Manifest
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
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.api.Status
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
import com.dravitro.futplayersapp.databinding.ActivityRegisterPlayerv2Binding
import com.dravitro.futplayersapp.entity.City
import com.dravitro.futplayersapp.entity.Classifier
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.User
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2
import com.dravitro.futplayersapp.ui.activityV2.termandcondition.ATermsAndConditions
import com.dravitro.futplayersapp.ui.dialogv2.DialogCity
import com.dravitro.futplayersapp.util.Functions
import com.dravitro.futplayersapp.util.JFunctions
import com.dravitro.futplayersapp.util.UpdateData
import java.text.SimpleDateFormat
import java.util.Date

class RegisterPlayerActivityV2 : BaseActivityV2() {

    /**
     * The User sent to the server; onCreate seeds it from the intent extras and loadData
     * overwrites the form-backed fields just before each submission.
     */
    private var user = User()
    /**
     * Non-null only when the intent carried a "userByDynamicLink" extra; that decides whether
     * create account runs RegisterUserFromDynamicTask instead of RegisterTask.
     */
    private var userByDynamicLink: User? = null

    /**
     * Gender options from DClassifier; a selection is kept as value "1" on at most one entry and
     * "0" on the rest, and loadData reads the flagged entry's id.
     */
    private lateinit var genders: MutableList<Classifier>
    private lateinit var genderDialog: AlertDialog

    /**
     * Position options; unlike genders, any number of entries can carry value "1", and loadData
     * adds each flagged one to the player's position collection.
     */
    private lateinit var positions: MutableList<Classifier>
    private lateinit var positionsDialog: AlertDialog

    private lateinit var birthdayDialog: AlertDialog

    private lateinit var cityDialog: DialogCity

    private var place: Place? = null

    private val PERMISSION_LOCATION = 999

    private var citySelected: City? = null

    /**
     * Assigned in onCreate before any listener or dialog touches the views, so every other method
     * relies on it being initialized.
     */
    private lateinit var binding: ActivityRegisterPlayerv2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterPlayerv2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The Places API key is read from the application's manifest meta-data entry
        // "keyGoogleMapAutocomplete" and turned into a string with a template.
        val ai: ApplicationInfo = applicationContext.packageManager
            .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
        val value = ai.metaData["keyGoogleMapAutocomplete"]
        val apiKey: String = "$value"

        // Setup Places Client
        if (!Places.isInitialized()) {
            // Guarded by isInitialized so that opening this screen again in the same process does
            // not initialize the SDK a second time; showAutocomplete needs it initialized.
            Places.initialize(this@RegisterPlayerActivityV2, apiKey)
        }

// Create a new Places client instance
        Places.createClient(this)

        // intent.extras!! makes a launch without any extras throw here; the dynamic-link User is
        // read only when that key is present.
        if (intent.extras!!.getSerializable("userByDynamicLink") != null) {
            userByDynamicLink = intent.extras!!.getSerializable("userByDynamicLink") as User
            // The linked user's id goes into user.id here and into user.player.id below, so the
            // request built from user carries that identity.
            user.id = userByDynamicLink!!.id
        }

        // Each extra is turned into text with a template; the password taken here is later copied
        // into loginPassword and confirmPassword by loadData.
        user.name = "${intent.extras!!.get("name")}"
        user.login = "${intent.extras!!.get("email")}"
        user.password = "${intent.extras!!.get("password")}"
        user.firebaseId = "${intent.extras!!.get("firebaseId")}"
        user.facebookId = "${intent.extras!!.get("facebookId")}"
        user.googleId = "${intent.extras!!.get("googleId")}"
        user.firebaseId = "${intent.extras!!.get("firebaseId")}"
        user.player = Player()

        if (userByDynamicLink != null) {
            user.player.id = userByDynamicLink!!.id
            user.player.nickName = userByDynamicLink!!.player.nickName
            // The linked nickname only pre-fills the alias field; validate and loadData read the
            // alias back from the field, so the player can still change it.
            binding.alias.setText(user.player.nickName)
        }

        // Player name and email mirror the user's for now; loadData sets them again from the
        // edited fields.
        user.player.name = user.name
        user.player.email = user.login
        user.player.collectionPosition = mutableListOf()

        binding.name.setText(user.name)
        binding.email.setText(user.login)

        // validate runs first, and only a fully valid form reaches loadData, whose casts and
        // number parsing rely on those checks; both tasks go through the serial executor, so they
        // run one at a time.
        binding.createAccount.setOnClickListener {
            if (validate()) {
                loadData()
                if (userByDynamicLink == null) {
                    RegisterTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                } else {
                    RegisterUserFromDynamicTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                }
            }
        }

        // The dialogs are lateinit; they are built here, before any of the listeners that show
        // them can run.
        initDialogs()

        binding.birthday.setOnClickListener { birthdayDialog.show() }
        binding.gender.setOnClickListener { genderDialog.show() }
        binding.position.setOnClickListener { positionsDialog.show() }
        // The city field opens the Places autocomplete screen; the choice comes back through
        // onActivityResult.
        binding.city.setOnClickListener {
            showAutocomplete()
        }

        binding.termsAndConditionsView.setOnClickListener {
            startActivity(Intent(this@RegisterPlayerActivityV2, ATermsAndConditions::class.java))
        }

        // Switching units converts whatever is in the hidden field into the one being shown and
        // records the mode with JFunctions.setIsKg; validate and loadData read it back through
        // isKg to know which field to check and parse.
        binding.rbWeight.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rbKg -> {
                    binding.kg.visibility = View.VISIBLE
                    binding.lb.visibility = View.GONE
                    // An empty pounds field counts as 0, so switching with nothing typed fills the
                    // kg field with JFunctions.kgValue(0).
                    val pounds = if (binding.weightLb.text.toString().isNotEmpty()) {
                        binding.weightLb.text.toString().toInt()
                    } else {
                        0
                    }
                    binding.weightKg.setText(JFunctions.kgValue(pounds).toString())
                    JFunctions.setIsKg(this@RegisterPlayerActivityV2, true)
                }
                R.id.rbLb -> {
                    binding.lb.visibility = View.VISIBLE
                    binding.kg.visibility = View.GONE
                    val kg = if (binding.weightKg.text.toString().isNotEmpty()) {
                        binding.weightKg.text.toString().toDouble()
                    } else {
                        0.0
                    }
                    binding.weightLb.setText(JFunctions.libraValue(kg).toString())
                    JFunctions.setIsKg(this@RegisterPlayerActivityV2, false)
                }
            }
        }

        // Height works the same way, with a cm field on one side and a feet plus inches pair on
        // the other; JFunctions.setIsCm records the mode for validate and loadData.
        binding.rbHeight.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rbCm -> {
                    binding.cm.visibility = View.VISIBLE
                    binding.ft.visibility = View.GONE
                    // Feet and inches are read separately, each defaulting to 0 when empty, and
                    // JFunctions.cmValue combines them into the single cm figure.
                    val FT = if (binding.heightFt.text.toString().isNotEmpty()) {
                        binding.heightFt.text.toString().toInt()
                    }else{
                        0
                    }
                    val In = if (binding.heightIn.text.toString().isNotEmpty()) {
                        binding.heightIn.text.toString().toInt()
                    }else{
                        0
                    }
                    binding.heightCm.setText(JFunctions.cmValue(FT,In).toString())
                    JFunctions.setIsCm(this@RegisterPlayerActivityV2, true)
                }
                R.id.rbFt -> {
                    binding.ft.visibility = View.VISIBLE
                    binding.cm.visibility = View.GONE
                    val cm = if (binding.heightCm.text.toString().isNotEmpty()) {
                        binding.heightCm.text.toString().toDouble()
                    } else {
                        0.0
                    }
                    // footIncheValue returns the split as an array: element 0 goes to the feet
                    // field and element 1 to the inches field.
                    val array = JFunctions.footIncheValue(cm)
                    binding.heightFt.setText(array[0].toString())
                    binding.heightIn.setText(array[1].toString())
                    JFunctions.setIsCm(this@RegisterPlayerActivityV2, false)
                }
            }
        }

    }


    /**
     * On each touch-down outside the focused EditText's visible bounds, focus is cleared and the
     * soft keyboard hidden; the event is still passed to super, so the touched view receives it as
     * usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Opens the Places autocomplete in full screen, limited by TypeFilter.REGIONS;
     * ADDRESS_COMPONENTS and LAT_LNG must stay in the field list because onActivityResult reads
     * the components and loadData reads the coordinates and id.
     */
    private fun showAutocomplete() {
        // Set the fields to specify which types of place data to
// return after the user has made a selection.
        val fields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.ADDRESS,
            Place.Field.LAT_LNG,
            Place.Field.ADDRESS_COMPONENTS
        )

// Start the autocomplete intent.
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .setTypeFilter(TypeFilter.REGIONS)
            .build(this)
        // Request code 100 must match the check in onActivityResult, the only place where the
        // chosen Place is handled.
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100) {
            when (resultCode) {
                RESULT_OK -> {
                    // On success the label is the place name followed by ", " and the name of the
                    // address component typed "country"; if several match, the last one wins, and
                    // with none only the name shows. For example, a place named Lima with a
                    // country component Peru gives "Lima, Peru".
                    val place: Place = Autocomplete.getPlaceFromIntent(data!!)
                    var country = ""
                    place.addressComponents?.asList()?.forEach {
                        if (it.types.contains("country")) {
                            country = ", ${it.name}"
                        }
                    }
                    binding.city.setText(place.name + country)
                    // The Place itself is stored in the field's tag; validate rejects the city
                    // while the tag is null, and loadData casts it back to read the id and
                    // coordinates.
                    binding.city.tag = place
                }

                // An autocomplete error only shows a toast; the field text and tag keep their
                // previous values.
                AutocompleteActivity.RESULT_ERROR -> {
                    val status: Status = Autocomplete.getStatusFromIntent(data!!)
                    Toast.makeText(this, "Error: ${status.statusMessage}", Toast.LENGTH_LONG).show()
                }

                RESULT_CANCELED -> {
                    // The user canceled the operation.
                }
            }
        }
    }


    /**
     * Loads the classifier lists and builds the dialogs; the three AlertDialogs are
     * non-cancelable, so they close only through their own buttons or a list choice.
     */
    private fun initDialogs() {

        // Inicializa la Base de datos
        val db = DClassifier(this@RegisterPlayerActivityV2)
        // Both lists are copied into mutable lists because this activity overwrites each entry's
        // value field as a selection flag.
        genders = db.getListByTypeForAccount(1).toMutableList()
        positions = db.getListByType(3).toMutableList()

        val gendertLayout = LayoutInflater.from(this@RegisterPlayerActivityV2)
            .inflate(R.layout.dialog_genderv2, null)
        genderDialog = AlertDialog.Builder(this@RegisterPlayerActivityV2)
            .setView(gendertLayout)
            .setCancelable(false)
            .create()
        // A transparent window background means only the inflated layout's own background is
        // drawn; window!! relies on create() having given the dialog a window.
        genderDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        gendertLayout.findViewById<Button>(R.id.alertAccept).setOnClickListener { genderDialog.dismiss() }

        val genderListView = gendertLayout.findViewById<ListView>(R.id.listview)

        // Every gender starts unflagged ("0") and the adapter shows the names in list order, so a
        // click position indexes genders directly.
        val gendersStrings = arrayOfNulls<String>(genders.size)
        for (i in genders.indices) {
            genders[i].value = "0"
            gendersStrings[i] = genders[i].name
        }

        val arrayAdapter = ArrayAdapter(
            this@RegisterPlayerActivityV2,
            R.layout.listview_dialog_item,
            gendersStrings
        )
        genderListView.adapter = arrayAdapter
        // Selecting clears all flags and then sets only the tapped entry to "1", keeping at most
        // one gender flagged; the name written into the field is what validate checks.
        genderListView.setOnItemClickListener { _, _, position, _ ->
            Log.d(App.tag, "Genero ${genders[position].name}")
            for (i in genders.indices) {
                genders[i].value = "0"
            }
            genders[position].value = "1"
            binding.gender.setText(genders[position].name)
            genderDialog.dismiss()

        }

        val positionsLayout = LayoutInflater.from(this@RegisterPlayerActivityV2)
            .inflate(R.layout.dialog_positionv2, null)
        positionsDialog = AlertDialog.Builder(this@RegisterPlayerActivityV2)
            .setView(positionsLayout)
            .setCancelable(false)
            .create()
        positionsDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // Confirm rebuilds the field text from every flagged position joined with ", ", so flags
        // on positions named A and B give "A, B"; with no flags the text is empty and validate
        // rejects it.
        positionsLayout.findViewById<Button>(R.id.confirmAccept).setOnClickListener {
            val list = mutableListOf<String>()
            for (i in positions.indices) {
                if (positions[i].value == "1") {
                    list.add(positions[i].name)
                }
            }
            binding.position.setText(list.joinToString(", "))
            positionsDialog.dismiss()
        }

        positionsLayout.findViewById<Button>(R.id.confirmCancel).setOnClickListener {
            positionsDialog.dismiss()
        }

        val positionListView = positionsLayout.findViewById<ListView>(R.id.listview)

        val positionsStrings = arrayOfNulls<String>(positions.size)
        for (i in positions.indices) {
            positions[i].value = "0"
            positionsStrings[i] = positions[i].name
        }

        val arrayAdapterPositions = ArrayAdapter(
            this@RegisterPlayerActivityV2,
            R.layout.listview_dialog_item,
            positionsStrings
        )
        positionListView.adapter = arrayAdapterPositions
        // Each tap toggles that position's flag between "0" and "1" and swaps the row background
        // to match, so several positions can be chosen.
        positionListView.setOnItemClickListener { _, view, position, _ ->
            if (positions[position].value == "0") {
                positions[position].value = "1"
                view.setBackgroundResource(R.drawable.list_item_transparent_selected)
            } else {
                positions[position].value = "0"
                view.setBackgroundResource(R.drawable.list_item_transparent)
            }
        }


        val birthdayLayout = LayoutInflater.from(this@RegisterPlayerActivityV2)
            .inflate(R.layout.dialog_birthdayv2, null)
        birthdayDialog = AlertDialog.Builder(this@RegisterPlayerActivityV2)
            .setView(birthdayLayout)
            .setCancelable(false)
            .create()
        birthdayDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // Accept turns the three spinner choices into a date and closes the dialog only when that
        // date is real; otherwise a snackbar reports it and the dialog stays open.
        birthdayLayout.findViewById<Button>(R.id.alertAccept).setOnClickListener {
            val date = birthdayLayout.findViewById<Spinner>(R.id.dateDay)
            val month = birthdayLayout.findViewById<Spinner>(R.id.dateMonth)
            val year = birthdayLayout.findViewById<Spinner>(R.id.dateYear)

            try {
                // The deprecated Date constructor takes years since 1900 and a zero-based month,
                // hence the two offsets.
                val birthday = Date(
                    year.selectedItem.toString().toInt() - 1900,
                    month.selectedItem.toString().toInt() - 1,
                    date.selectedItem.toString().toInt()
                )
                // The constructor rolls impossible days into the next month: 31/02/2001 becomes 3
                // March 2001, whose day 3 differs from the chosen 31, so the date is rejected
                // here.
                if (birthday.date != date.selectedItem.toString().toInt()) {
                    throw IllegalArgumentException()
                }
                // This dd/MM/yyyy pattern must match the one loadData uses to parse the field back
                // into a Date.
                val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
                binding.birthday.setText(simpleDateFormat.format(birthday))
                birthdayDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
                Snackbar.make(
                    it,
                    R.string.message_date_invalid,
                    Snackbar.LENGTH_LONG
                ).setAction(R.string.accept, null).show()
            }
        }


        // Date
        val date = birthdayLayout.findViewById<Spinner>(R.id.dateDay)
        val month = birthdayLayout.findViewById<Spinner>(R.id.dateMonth)
        val year = birthdayLayout.findViewById<Spinner>(R.id.dateYear)
        // Days and months are zero-padded, "01" to "31" and "01" to "12"; toInt on "09" still
        // gives 9, so the accept handler can parse the spinner text directly.
        val days = arrayOfNulls<String>(31).toMutableList()
        for (i in 1..31) {
            if (i < 10) {
                days[i - 1] = "0$i"
            } else {
                days[i - 1] = "$i"
            }
        }
        val arrayDays = ArrayAdapter(
            this@RegisterPlayerActivityV2,
            R.layout.spinner_dialog_item,
            days
        )
        arrayDays.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        date.adapter = arrayDays

        val months = arrayOfNulls<String>(12).toMutableList()
        for (i in 1..12) {
            if (i < 10) {
                months[i - 1] = "0$i"
            } else {
                months[i - 1] = "$i"
            }
        }
        val arrayMonths = ArrayAdapter(
            this@RegisterPlayerActivityV2,
            R.layout.spinner_dialog_item,
            months
        )
        arrayMonths.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        month.adapter = arrayMonths

        // Date().year counts from 1900, so adding 1900 gives the calendar year; the year spinner
        // lists 1940 up to and including it, oldest first.
        val currentYear = Date().year + 1900
        val years = mutableListOf<String>()
        for (i in 1940..currentYear) {
            years.add("$i")
        }
        val arrayYears = ArrayAdapter(
            this@RegisterPlayerActivityV2,
            R.layout.spinner_dialog_item,
            years
        )
        arrayYears.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        year.adapter = arrayYears

        cityDialog = DialogCity(this@RegisterPlayerActivityV2) { _, c ->
            binding.city.setText(c.name)
            citySelected = c
        }
        cityDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


    }

    /**
     * Copies the validated form into user and user.player; it assumes validate has just returned
     * true, because it casts the city tag and parses the numbers and birthday, which throws on the
     * blanks validate rejects.
     */
    private fun loadData() {
        val myCity: Place = binding.city.tag as Place
        user.name = binding.name.text.toString().trim()
        user.login = binding.email.text.toString().trim()
        // Both password copies come from the password passed in through the intent; no password is
        // read from the form.
        user.loginPassword = user.password
        user.confirmPassword = user.password

        val settings = getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // The language comes from the "Settings" preferences key "My_Lang"; the non-null empty
        // default keeps the !! from failing when nothing was stored.
        val currentLang = settings.getString("My_Lang", "")
        user.language = currentLang!!
        user.player.name = user.name
        user.player.email = user.login
        user.player.nickName = binding.alias.text.toString().trim()

        // The stored unit mode picks the source field; in pound mode the integer in weightLb goes
        // through JFunctions.kgValue before being stored as weight.
        if (JFunctions.isKg(this)) {
            user.player.weight = binding.weightKg.text.toString().toDouble()
        } else {
            user.player.weight = JFunctions.kgValue(binding.weightLb.text.toString().toInt())
        }

        if (JFunctions.isCm(this)) {
            user.player.height = binding.heightCm.text.toString().toDouble()
        } else {
            // validate requires feet, but inches may be left empty and count as "0".
            val intFT = binding.heightFt.text.toString().toInt()
            user.player.height =
                JFunctions.cmValue(intFT, binding.heightIn.text.toString().ifEmpty { "0" }.toInt())
        }
        user.player.image = "player.png"
        user.player.latitude = 0.0
        user.player.longitude = 0.0
        // The position collection is emptied before it is refilled below, so pressing create
        // account again after a failed submission does not add the same positions twice.
        user.player.collectionPosition = mutableListOf()

        // Parses the text written by the birthday dialog in the same dd/MM/yyyy pattern.
        val birthday = SimpleDateFormat("dd/MM/yyyy").parse(binding.birthday.text.toString())
        user.player.birdthday = birthday
        user.player.cityId = 1
        // The Google id and coordinates come from the Place in the tag, and the name from the
        // field label; latLng!! depends on LAT_LNG being among the requested fields.
        user.player.cityGoogleId = myCity.id.toString()
        user.player.nameCityGoogle = binding.city.text.toString()
        user.player.latitudeCity = myCity.latLng!!.latitude
        user.player.longitudeCity = myCity.latLng!!.longitude
        // The gender flagged "1" by the dialog supplies genderIdc; with no flag, genderIdc is not
        // assigned here.
        for (i in genders.indices) {
            if (genders[i].value == "1") {
                user.player.genderIdc = genders[i].id!!
            }
        }

        for (i in positions.indices) {
            if (positions[i].value == "1") {
                user.player.collectionPosition.add(positions[i])
            }
        }
    }

    /**
     * Every required field is checked rather than stopping at the first failure, so all errors
     * show at once; the result is true only if none failed.
     */
    private fun validate(): Boolean {
        var valid = true

        // Old errors are cleared first so a corrected field loses its message; for height and
        // weight only the fields of the current unit are cleared and checked.
        binding.name.error = null
        binding.email.error = null
        binding.alias.error = null
        binding.birthday.error = null
        binding.gender.error = null
        binding.position.error = null
        binding.city.error = null
        binding.termsAndConditions.error = null
        if (JFunctions.isCm(this)) {
            binding.heightCm.error = null
        } else {
            binding.heightFt.error = null
            binding.heightIn.error = null
        }
        if (JFunctions.isKg(this)) {
            binding.weightKg.error = null
        } else {
            binding.weightLb.error = null
        }

        if ((binding.name.text.toString().trim().isBlank())) {
            valid = false
            binding.name.error = getString(R.string.error_name)
        }
        if ((binding.email.text.toString().trim().isBlank())) {
            valid = false
            binding.email.error = getString(R.string.error_email)
        }
        if ((binding.alias.text.toString().trim().isBlank())) {
            valid = false
            binding.alias.error = getString(R.string.error_alias)
        }
        if ((binding.birthday.text.toString().trim().isBlank())) {
            valid = false
            binding.birthday.error = getString(R.string.error_age)
        }
        if ((binding.gender.text.toString().trim().isBlank())) {
            valid = false
            binding.gender.error = getString(R.string.error_gender)
        }
        if (JFunctions.isCm(this)) {
            if ((binding.heightCm.text.toString().trim().isBlank())) {
                valid = false
                binding.heightCm.error = getString(R.string.error_height)
            }
        } else {
            // In feet mode only the feet field is required, because loadData falls back to 0 for
            // empty inches.
            if ((binding.heightFt.text.toString().trim().isBlank())) {
                valid = false
                binding.heightFt.error = getString(R.string.error_height)
            }
        }
        if (JFunctions.isKg(this)) {
            if ((binding.weightKg.text.toString().trim().isBlank())) {
                valid = false
                binding.weightKg.error = getString(R.string.error_weight)
            }
        } else {
            if ((binding.weightLb.text.toString().trim().isBlank())) {
                valid = false
                binding.weightLb.error = getString(R.string.error_weight)
            }
        }
        if ((binding.position.text.toString().trim().isBlank())) {
            valid = false
            binding.position.error = getString(R.string.error_position)
        }
        // The city needs both text and the Place in its tag, so text without an autocomplete
        // choice still fails.
        if ((binding.city.text.toString().trim().isBlank()) || binding.city.tag == null) {
            valid = false
            binding.city.error = getString(R.string.error_city)
        }

        // The terms checkbox must be checked; its error is shown on the checkbox itself.
        if (!binding.termsAndConditions.isChecked) {
            valid = false
            binding.termsAndConditions.error = getString(R.string.error_terms_conditions)
        }

        return valid
    }

    /**
     * Disables every input and the create account button while a task runs, which also blocks a
     * second tap from starting another submission; releaseUI re-enables the same set.
     */
    private fun blockUI() {
        binding.name.isEnabled = false
        binding.email.isEnabled = false
        binding.alias.isEnabled = false
        binding.birthday.isEnabled = false
        binding.gender.isEnabled = false
        binding.heightCm.isEnabled = false
        binding.heightFt.isEnabled = false
        binding.heightIn.isEnabled = false
        binding.weightKg.isEnabled = false
        binding.weightLb.isEnabled = false
        binding.position.isEnabled = false
        binding.city.isEnabled = false
        binding.acceptNotifications.isEnabled = false
        binding.termsAndConditions.isEnabled = false
        binding.createAccount.isEnabled = false
    }

    private fun releaseUI() {
        binding.name.isEnabled = true
        binding.email.isEnabled = true
        binding.alias.isEnabled = true
        binding.birthday.isEnabled = true
        binding.gender.isEnabled = true
        binding.heightCm.isEnabled = true
        binding.heightFt.isEnabled = true
        binding.heightIn.isEnabled = true
        binding.weightKg.isEnabled = true
        binding.weightLb.isEnabled = true
        binding.position.isEnabled = true
        binding.city.isEnabled = true
        binding.acceptNotifications.isEnabled = true
        binding.termsAndConditions.isEnabled = true
        binding.createAccount.isEnabled = true
    }

    /**
     * Registers a new user: onPreExecute and onPostExecute run on the main thread around
     * doInBackground, which does the network work.
     */
    inner class RegisterTask : AsyncTask<Void, Void, WsResponse>() {

        override fun onPreExecute() {
            showProgressDialog(getString(R.string.loading_register_player))
            blockUI()
        }

        /**
         * Outcomes: an email the service reports as existing gives EmailExist, a positive id from
         * postUser gives Ok, and a non-positive id or any exception gives Error.
         */
        override fun doInBackground(vararg params: Void?): WsResponse {
            try {
                val client = WebService(this@RegisterPlayerActivityV2)

                // The email check comes first, so postUser is not called for an email the service
                // reports as taken.
                if (client.postValidateEmail(user.login)) {
                    return WsResponse.EmailExist
                }

                val id = client.postUser(user)
                if (id > 0) {
                    Log.d(App.tag,"Id $id")
                    // udpateUserData runs with the new id inside doInBackground, so it runs off
                    // the main thread and is called before Ok is returned.
                    UpdateData().udpateUserData(this@RegisterPlayerActivityV2, id)
                    return WsResponse.Ok
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return WsResponse.Error
            }
            return WsResponse.Error
        }

        /**
         * The form is re-enabled before any alert, so after EmailExist or Error the user can edit
         * and retry; only the Ok alert's callback sets RESULT_OK and closes the screen.
         */
        override fun onPostExecute(result: WsResponse) {
            releaseUI()
            hideProgressDialog()
            when (result) {
                WsResponse.Ok -> {
                    Functions.showAlert(
                        this@RegisterPlayerActivityV2,
                        getString(R.string.app_name),
                        getString(R.string.message_user_registered)
                    ) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }

                WsResponse.EmailExist -> {
                    Functions.showAlert(
                        this@RegisterPlayerActivityV2,
                        getString(R.string.app_name),
                        getString(R.string.message_email_exist)
                    )
                }

                else -> {
                    Functions.showAlert(
                        this@RegisterPlayerActivityV2,
                        getString(R.string.app_name),
                        getString(R.string.message_service_error)
                    )
                }
            }
        }
    }

    /**
     * Same flow as RegisterTask but posts through postUserFromDynamic; it is used when the screen
     * was opened with a userByDynamicLink extra, whose id onCreate copied into user and
     * user.player.
     */
    inner class RegisterUserFromDynamicTask : AsyncTask<Void, Void, WsResponse>() {

        override fun onPreExecute() {
            showProgressDialog(getString(R.string.loading_register_player))
            blockUI()
        }

        override fun doInBackground(vararg params: Void?): WsResponse {
            try {
                val client = WebService(this@RegisterPlayerActivityV2)

                if (client.postValidateEmail(user.login)) {
                    return WsResponse.EmailExist
                }

                val id = client.postUserFromDynamic(user)
                // As in RegisterTask, a non-positive id falls through to Error after the try
                // block.
                if (id > 0) {

                    Log.d(App.tag,"Id $id")
                    UpdateData().udpateUserData(this@RegisterPlayerActivityV2, id)
                    return WsResponse.Ok
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return WsResponse.Error
            }
            return WsResponse.Error
        }

        /**
         * Same outcome handling as RegisterTask: the form is released, then an alert per result,
         * with RESULT_OK and finish only after Ok.
         */
        override fun onPostExecute(result: WsResponse) {
            releaseUI()
            hideProgressDialog()
            when (result) {
                WsResponse.Ok -> {
                    Functions.showAlert(
                        this@RegisterPlayerActivityV2,
                        getString(R.string.app_name),
                        getString(R.string.message_user_registered)
                    ) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }

                WsResponse.EmailExist -> {
                    Functions.showAlert(
                        this@RegisterPlayerActivityV2,
                        getString(R.string.app_name),
                        getString(R.string.message_email_exist)
                    )
                }

                else -> {
                    Functions.showAlert(
                        this@RegisterPlayerActivityV2,
                        getString(R.string.app_name),
                        getString(R.string.message_service_error)
                    )
                }
            }
        }
    }

    /**
     * Runs on every resume: when neither fine nor coarse location is granted and no rationale is
     * to be shown for fine location, both permissions are requested under PERMISSION_LOCATION.
     */
    override fun onResume() {
        super.onResume()

        // Verificamos los permisos
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Si no tenemos el permiso de ubicación
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // No se ha aceptado el permiso de ubicación, se realiza la petición
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    PERMISSION_LOCATION
                )

            }
        }
    }

    /**
     * The View parameter is the signature Android needs for a handler named in a layout's
     * android:onClick attribute; the tap is handled exactly like the system back action.
     */
    fun onClickBack(view: View) {
        onBackPressed()
    }
}
