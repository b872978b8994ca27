/*
 * Lets a user search for players to invite to a team, filtered by city, gender, age range, ranking
 * range, name and email. onCreate reads the Team from the "team" extra and seeds the city from the
 * stored player. The range bars, the gender dialog and the Places autocomplete screen each write
 * into activity fields. Tapping search runs the inner Task, which reads those fields in the
 * background, calls the web service, replaces the players list and rebuilds the list adapter.
 * Leaving by back or through the adapter's finish callback goes through onBackPressed, which
 * reports RESULT_OK.
 */
package com.dravitro.futplayersapp.ui.activityV2.player

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.appyvet.materialrangebar.RangeBar
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DClassifier
import com.dravitro.futplayersapp.data.DPlayer
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.databinding.ActivityInviteV2Binding
import com.dravitro.futplayersapp.entity.Classifier
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterPlayerWithOutUserActivityV2
import com.dravitro.futplayersapp.ui.adapterV2.RPlayerInviteV2
import com.dravitro.futplayersapp.util.JFunctions
import java.util.ArrayList
import java.util.Arrays

class InviteActivityV2 : AppCompatActivity() {
    private lateinit var binding: ActivityInviteV2Binding
    private lateinit var team: Team
    /**
     * Until the dialog matches the team's gender or the user taps one, this id may be unset; Task
     * then sends gender 1.
     */
    private var genderSelected: Classifier = Classifier()
    private lateinit var players: List<Player>
    private lateinit var genders: List<Classifier>
    private lateinit var types: List<Classifier>
    /**
     * Starts as the stored player's cityGoogleId and is replaced by the id of any place picked in
     * autocomplete; only this id, never the shown text, reaches the search.
     */
    private var cityId: String = ""
    /**
     * These defaults are sent as they are if the range bars are never moved.
     */
    private var startAge: Int = 18
    private var endAge: Int = 70
    private var startRanking: Double = 0.0
    private var endRanking: Double = 10.0
    private lateinit var genderDialog: AlertDialog
    private lateinit var player: Player
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The Places API key is read from the manifest meta-data
        val app: ApplicationInfo = applicationContext.packageManager.getApplicationInfo(
            applicationContext.packageName,
            PackageManager.GET_META_DATA
        )
        val bundle = app.metaData
        val apiKey = bundle["keyGoogleMapAutocomplete"].toString()
        // Places is initialized once per process, so reopening this screen reuses the existing
        // client.
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey)
        }
        // The cast throws if the caller did not put a Team under "team", so every caller must
        // supply one.
        team = intent.getSerializableExtra("team") as Team
        Log.d(App.tag, team.toString())
        initToolbar()

        // Starts empty so the list shows no rows before the first search.
        players = ArrayList()
        binding.gender.setOnClickListener {
            genderDialog.show()
        }
        binding.city.setOnClickListener {
            showAutocomplete()
        }
        // The finish callback routes through onBackPressed, so the caller receives RESULT_OK when
        // the adapter ends the screen.
        binding.listPlayers.adapter =
            RPlayerInviteV2(this, players, team, binding.loading, object : RPlayerInviteV2.OnFinish {
                override fun finish() {
                    this@InviteActivityV2.onBackPressed()
                }
            })

        // Must run after team is set, because the dialog preselects the gender equal to
        // team.genderIdc.
        initDialogs()

        initSeekBarRanking()

        // Seeding the city here lets a search run without opening autocomplete, using the player's
        // own city.
        player = DPlayer(this).get()

        binding.city.setText(player.nameCityGoogle)
        cityId = player.cityGoogleId
    }

    private fun initSeekBarRanking() {
        binding.rangeAge.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            override fun onTouchStarted(rangeBar: RangeBar) {
            }

            override fun onTouchEnded(rangeBar: RangeBar) {
            }

            override fun onRangeChangeListener(
                rangeBar: RangeBar,
                leftPinIndex: Int,
                rightPinIndex: Int,
                leftPinValue: String,
                rightPinValue: String
            ) {
                // The pins report strings; pins at 25 and 40 give startAge 25, endAge 40 and a
                // label ending in "(25 - 40)".
                startAge = leftPinValue.toInt()
                endAge = rightPinValue.toInt()
                binding.ageValue.text = "${getString(R.string.age)} ($startAge - $endAge)"
            }
        })

        binding.rangeRanking.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            override fun onTouchStarted(rangeBar: RangeBar) {
            }

            override fun onTouchEnded(rangeBar: RangeBar) {
            }

            override fun onRangeChangeListener(
                rangeBar: RangeBar,
                leftPinIndex: Int,
                rightPinIndex: Int,
                leftPinValue: String,
                rightPinValue: String
            ) {
                // Parsed as Double, so pins "3" and "7" show as "(3.0 - 7.0)" in the label.
                startRanking = leftPinValue.toDouble()
                endRanking = rightPinValue.toDouble()
                binding.rankingValue.text = "${getString(R.string.ranking)} ($startRanking - $endRanking)"
            }
        })
    }

    private fun showAutocomplete() {
        // ADDRESS_COMPONENTS is needed by onActivityResult to find the country name.
        val fields: List<Place.Field> = Arrays.asList(
            Place.Field.ID, Place.Field.NAME,
            Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS
        )

        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .setTypeFilter(TypeFilter.REGIONS)
            .build(this)
        // 100 is the request code that onActivityResult checks.
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick is neither OK nor error, so city and cityId stay as they were.
        if (requestCode == 100) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                val place: Place = Autocomplete.getPlaceFromIntent(data!!)
                // The last component typed "country" wins and is appended after a comma, so a city
                // pick shows as "Lima, Peru"; with no such component only the place name is shown.
                var country = ""
                if (place.addressComponents?.asList() != null) {
                    for (component in place.addressComponents!!.asList()) {
                        if (component.types.contains("country")) {
                            country = ", "+component.name
                        }
                    }
                }
                binding.city.setText(place.name + country)
                cityId = place.id.toString()
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                val status: Status = Autocomplete.getStatusFromIntent(data!!)
                Toast.makeText(this, "Error: " + status.statusMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun initToolbar() {
        binding.toolbar.iconBack.setOnClickListener { onBackPressed() }
        binding.loading.visibility = View.GONE
        binding.search.setOnClickListener {
            // The serial executor queues repeated taps one after another, so each search finishes
            // and redraws the list before the next starts.
            Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // The result carries an empty Intent; the caller learns only that the screen closed with
        // RESULT_OK.
        setResult(RESULT_OK, intent)
        finish()
        super.onBackPressed()
    }

    private fun initDialogs() {
        val classifier = DClassifier(this)
        // Type 1 is looked up per account for genders, type 2 by plain type.
        genders = classifier.getListByTypeForAccount(1L)
        types = classifier.getListByType(2L)

        val dialog = LayoutInflater.from(this).inflate(R.layout.dialog_genderv2, null)
        genderDialog = AlertDialog.Builder(this)
            .setView(dialog)
            .setCancelable(false)
            .create()
        // A transparent window background lets the dialog layout's own shape show.
        genderDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.findViewById<Button>(R.id.alertAccept).setOnClickListener {
            // Accept only closes; the selection is already applied when a row is tapped.
            genderDialog.dismiss()
        }
        val listView = dialog.findViewById<ListView>(R.id.listview)
        // Built parallel to genders, so a tapped row position indexes straight back into genders.
        val lista = arrayOfNulls<String>(genders.size)
        for (i in genders.indices) {
            genders[i].value = "0"
            lista[i] = genders[i].name
            // The team's gender is pre-filled and pre-selected, so searches use it until the user
            // taps another entry.
            if (genders[i].id != null && genders[i].id!! == team.genderIdc) {
                binding.gender.setText(genders[i].name)
                genderSelected = genders[i]
            }
        }

        listView.adapter = ArrayAdapter(this, R.layout.listview_dialog_item, lista)
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            Log.d(App.tag, "Genero " + genders[position].name)
            // All flags are reset first so exactly one gender has value "1" after a tap.
            for (i in genders.indices) {
                genders[i].value = "0"
            }
            genders[position].value = "1"
            binding.gender.setText(genders[position].name)
            genderSelected = genders[position]
            genderDialog.dismiss()
        }
    }

    /**
     * Finishes without setting a result, handing the same team to the registration screen instead.
     */
    fun onClickNewPlayer(view: View) {
        val intent: Intent = Intent(this, RegisterPlayerWithOutUserActivityV2::class.java)
        intent.putExtra("team", team)
        startActivity(intent)
        finish()
    }

    fun onClickTutorial(view: View) {
        JFunctions().loadTutorialInvite(this, findViewById(R.id.createUser), findViewById(R.id.search))
    }

    /**
     * Inner class, so it reads the filter fields and replaces players on the activity directly.
     */
    inner class Task : AsyncTask<Void, Void, WsResponse>() {
        override fun onPreExecute() {
            // Runs on the main thread before the request: shows the spinner and hides any earlier
            // "no records" notice.
            binding.loading.visibility = View.VISIBLE
            binding.noRecords.visibility = View.GONE
        }

        override fun doInBackground(vararg nothing: Void?): WsResponse {
            return try {
                // A new WebService with a freshly read token is built for each search.
                val ws: WebService = WebService(this@InviteActivityV2)
                var token = DToken(this@InviteActivityV2).get()
                ws.setToken(token.token)
                // A null or non-positive id falls back to 1: id null or 0 sends 1, id 2 sends 2.
                val gender = if (genderSelected.id != null) {
                    if (genderSelected.id!! > 0) genderSelected.id!! else 1L
                } else 1L
                // Whitespace becomes %20, so "Ana Maria" is sent as "Ana%20Maria"; an empty field
                // is sent as "*".
                val nombre = binding.nameInvite.text.toString().trim().replace(Regex("\\s"),"%20")
                val email = binding.emailInvite.text.toString().trim().replace(Regex("\\s"),"%20")

                // players is only replaced on success; any exception from the token read or the
                // call returns Error instead.
                players = ws.GetListPlayerGoogle(
                    cityId,
                    gender,
                    startAge,
                    endAge,
                    startRanking,
                    endRanking,
                    if (nombre.isEmpty()) "*" else nombre,
                    if (email.isEmpty()) "*" else email
                )
                WsResponse.Ok
            } catch (e: Exception) {
                e.printStackTrace()
                WsResponse.Error
            }
        }

        override fun onPostExecute(result: WsResponse) {
            binding.loading.visibility = View.GONE
            // After an error the list is emptied, so no earlier results stay listed.
            if (result == WsResponse.Error) {
                players = ArrayList()
                Toast.makeText(this@InviteActivityV2, "Error", Toast.LENGTH_LONG).show()
            }
            // A new adapter is built around the current list rather than updating the old one.
            binding.listPlayers.adapter =
                RPlayerInviteV2(this@InviteActivityV2, players, team, binding.loading, object : RPlayerInviteV2.OnFinish {
                    override fun finish() {
                        this@InviteActivityV2.onBackPressed()
                    }
                })

            // The notice shows for any empty list, including the one set after an error.
            if (players.isEmpty()) {
                binding.noRecords.visibility = View.VISIBLE
            }
        }
    }

}
