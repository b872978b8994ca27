/*
 * Searches for players to invite to a pichanga and lists them, with filters for city, gender, age
 * range, ranking range, name and email. onCreate reads the team type and the serialized pichanga
 * from the launching intent, initializes Places with a manifest meta-data key, and wires the
 * toolbar, dialogs and range bars. It also pre-fills the city from the stored player. The filter
 * values live in fields that the range bar listeners, the gender dialog and the autocomplete
 * result update. The search button runs Task, which reads those fields on a background thread,
 * calls WebService, and then rebuilds the list adapter on the main thread. pichanga must be
 * assigned before initDialogs and the adapter are built, because both read it.
 */
package com.dravitro.futplayersapp.ui.activityV2.player

import android.app.Activity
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
import com.dravitro.futplayersapp.entity.Pichanga
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterPlayerWithOutUserActivityV2
import com.dravitro.futplayersapp.ui.adapterV2.RPlayerInvitePichangaV2
import com.dravitro.futplayersapp.util.JFunctions

import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays

class InvitePichangaActivityV2 : AppCompatActivity() {
    private lateinit var genders: List<Classifier>
    private lateinit var pichanga: Pichanga
    private lateinit var binding: ActivityInviteV2Binding
    private lateinit var players: List<Player>
    private lateinit var genderDialog: AlertDialog
    private lateinit var types: List<Classifier>
    private lateinit var teamType: String
    private lateinit var typeDialog: AlertDialog
    private var player: Player? = null
    /**
     * Used as search bounds until the user moves a pin, after which the listeners in
     * initSeekBarRanking overwrite them.
     */
    private var startRanking = 0.0
    private var endRanking = 10.0
    private var startAge = 18
    private var endAge = 70
    /**
     * Starts empty; onCreate replaces it with the stored player's Google city id, and a place
     * picked in autocomplete replaces it again.
     */
    private var cityId = ""
    private var genderSelected = Classifier()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reads the "keyGoogleMapAutocomplete" entry from the application's manifest meta-data to
        // use as the Places API key.
        var ai: ApplicationInfo? = null
        ai = applicationContext.packageManager
            .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
        var keyMap = ai!!.metaData["keyGoogleMapAutocomplete"].toString()
        // Places keeps its initialization for the whole process, so the guard skips a second
        // initialize when this activity is opened again.
        if (!Places.isInitialized()) {
            Places.initialize(this, keyMap)
        }
        // The caller must supply "teamType" and a serialized "pichanga"; a missing teamType fails
        // here through the !! operators.
        teamType = intent.extras!!.getString("teamType")!!
        pichanga = intent.getSerializableExtra("pichanga") as Pichanga
        initToolbar()
        // Starts with an empty list so the adapter built below has data before the first search.
        players = ArrayList<Player>()
        binding.gender.setOnClickListener {
            genderDialog.show()
        }
        binding.city.setOnClickListener {
            showAutocomplete()
        }
        // The adapter's OnFinish callback closes the screen through onBackPressed, so the caller
        // receives RESULT_OK.
        binding.listPlayers.adapter = RPlayerInvitePichangaV2(this, players, teamType, pichanga,
            binding.loading, object : RPlayerInvitePichangaV2.OnFinish {
                override fun finish() {
                    onBackPressed()
                }
            })
        initDialogs()
        initSeekBarRanking()
        // This local shadows the player field; it fills the city text and cityId, so a search made
        // without opening autocomplete uses the user's own city.
        var player = DPlayer(this).get()
        binding.city.setText(player.nameCityGoogle)
        cityId = player.cityGoogleId
    }

    private fun initSeekBarRanking() {
        binding.rangeAge.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            override fun onTouchStarted(rangeBar: RangeBar) {}
            override fun onRangeChangeListener(
                rangeBar: RangeBar,
                leftPinIndex: Int,
                rightPinIndex: Int,
                leftPinValue: String,
                rightPinValue: String
            ) {
                // RangeBar reports pin values as strings; pins at "20" and "35" set startAge 20
                // and endAge 35 and append " (20 - 35)" to the age label.
                startAge = leftPinValue.toInt()
                endAge = rightPinValue.toInt()
                binding.ageValue.text = getString(R.string.age) + " (" + startAge + " - " + endAge + ")"
            }

            override fun onTouchEnded(rangeBar: RangeBar) {}
        })
        binding.rangeRanking.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            override fun onTouchStarted(rangeBar: RangeBar) {}
            override fun onRangeChangeListener(
                rangeBar: RangeBar,
                leftPinIndex: Int,
                rightPinIndex: Int,
                leftPinValue: String,
                rightPinValue: String
            ) {
                // Parsed as doubles, so pins "3" and "8" show as " (3.0 - 8.0)" in the label.
                startRanking = leftPinValue.toDouble()
                endRanking = rightPinValue.toDouble()
                binding.rankingValue.text = getString(R.string.ranking) + " (" + startRanking + " - " + endRanking + ")"
            }

            override fun onTouchEnded(rangeBar: RangeBar) {}
        })
    }

    private fun showAutocomplete() {
        // ADDRESS_COMPONENTS must be requested here, because onActivityResult scans the components
        // for the country.
        val fields = Arrays.asList(
            Place.Field.ID, Place.Field.NAME,
            Place.Field.ADDRESS, Place.Field.LAT_LNG
            , Place.Field.ADDRESS_COMPONENTS
        )
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN, fields
        ).setTypeFilter(TypeFilter.REGIONS).build(this)
        // Request code 100 is the value that onActivityResult checks for.
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For any other result code, such as a cancelled picker, the city text and cityId keep
        // their previous values.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                var place = Autocomplete.getPlaceFromIntent(data!!)
                var country = ""
                // Appends the country name of the selected region, if any
                for (x in place.addressComponents?.asList().orEmpty()) {
                    if (x.types.contains("country")) {
                        // If several components are tagged country, the last one wins; a place
                        // "Lima" with country "Peru" is shown as "Lima, Peru".
                        country = ", " + x.name
                    }
                }
                binding.city.setText(place.name + country)
                // Only cityId is sent to the search; the text field is for display.
                cityId = place.id.toString()
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                var status = Autocomplete.getStatusFromIntent(data!!)
                Toast.makeText(this, "Error: " + status.statusMessage, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    fun initToolbar() {
        binding.toolbar.iconBack.setOnClickListener { onBackPressed() }
        binding.loading.visibility = View.GONE
        // SERIAL_EXECUTOR queues repeated taps, so searches run one after another rather than at
        // the same time.
        binding.search.setOnClickListener { Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR) }
    }

    override fun onBackPressed() {
        // The result is RESULT_OK whether or not a player was invited.
        setResult(Activity.RESULT_OK, Intent())
        finish()
        super.onBackPressed()
    }

    /**
     * An inner class, so it can read binding and the filter fields of the activity.
     */
    inner class Task : AsyncTask<Void?, Void?, WsResponse>() {
        override fun onPreExecute() {
            binding.loading.visibility = View.VISIBLE
            binding.noRecords.visibility = View.GONE
        }

        /**
         * Runs off the main thread and reads the filter fields as they stand at that moment.
         */
        override fun doInBackground(vararg p0: Void?): WsResponse {
            return try {
                val service = WebService(this@InvitePichangaActivityV2)
                service.setToken(DToken(this@InvitePichangaActivityV2).get().token)
                // Falls back to gender id 1 when no gender has been selected
                var gId = 1L
                if (genderSelected.id != null && genderSelected.id > 0) {
                    gId = genderSelected.id
                }
                // Each whitespace character becomes "%20", so "Juan Perez" is sent as
                // "Juan%20Perez".
                var name = binding.nameInvite.text.toString().trim().replace(Regex("\\s"), "%20")
                var email = binding.emailInvite.text.toString().trim().replace(Regex("\\s"), "%20")
                // An empty name or email is sent as "*".
                if (name.isEmpty()) {
                    name = "*"
                }
                if (email.isEmpty()) {
                    email = "*"
                }
                // Only reached on success; on an exception onPostExecute clears the previous results
                // and shows an error.
                players = service.GetListPlayerGoogle(cityId, gId, startAge, endAge, startRanking, endRanking, name, email)
                WsResponse.Ok
            } catch (e: Exception) {
                e.printStackTrace()
                WsResponse.Error
            }
        }

        /**
         * Runs on the main thread after doInBackground and is the only place the results reach the
         * list.
         */
        override fun onPostExecute(result: WsResponse) {
            binding.loading.visibility = View.GONE
            if (result == WsResponse.Error) {
                players = ArrayList<Player>()
                Toast.makeText(this@InvitePichangaActivityV2, "Error", Toast.LENGTH_LONG).show()
            }
            // Builds a fresh adapter over the current players list instead of updating the
            // existing one.
            binding.listPlayers.adapter = RPlayerInvitePichangaV2(this@InvitePichangaActivityV2, players, teamType, pichanga,
                binding.loading, object : RPlayerInvitePichangaV2.OnFinish {
                    override fun finish() {
                        onBackPressed()
                    }
                })
            // "No records" appears both for an empty successful search and after an error, because
            // the error path empties the list.
            if (players.isEmpty()) {
                binding.noRecords.visibility = View.VISIBLE
            }
        }
    }

    private fun initDialogs() {
        val dataBaseClassifier = DClassifier(this)
        genders = dataBaseClassifier.getListByTypeForAccount(1)
        types = dataBaseClassifier.getListByType(2)
        // Inflates the dialog layout that holds the gender list and an accept button.
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_genderv2, null)
        var builder = AlertDialog.Builder(this).setView(view)
        // The dialog cannot be cancelled, so it closes only through the accept button or a tap on
        // a list entry.
        genderDialog = builder.setCancelable(false).create()
        // A transparent window background lets the layout draw its own background.
        if (genderDialog.window != null) genderDialog.window!!
            .setBackgroundDrawableResource(android.R.color.transparent)
        view.findViewById<Button>(R.id.alertAccept).setOnClickListener {
            genderDialog.dismiss()
        }
        var listview = view.findViewById<ListView>(R.id.listview)
        // genderNames is built in the same order as genders, so a list position indexes straight
        // into genders.
        var genderNames = arrayOfNulls<String>(genders.size)
        for (i in genders.indices) {
            val genderModel: Classifier = genders.get(i)
            // value works as a selection flag: "0" means unselected and "1" means selected; every
            // entry starts cleared.
            genderModel.value = "0"
            genderNames[i] = genderModel.name
            // The team's gender is pre-filled and pre-selected, so searches use it until the user
            // taps another entry.
            if (genderModel.id != null && genderModel.id == pichanga.team.genderIdc) {
                binding.gender.setText(genderModel.name)
                genderSelected = genderModel
            }
        }
        listview.adapter = ArrayAdapter<String>(this, R.layout.listview_dialog_item, genderNames)
        listview.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            Log.d(App.tag, "Genero " + genders[position].name)
            // Clears every flag before marking the tapped entry, so only one gender is ever
            // flagged "1".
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
     * Passes the team type under the key "typeTeam", together with the team and the pichanga, to
     * the registration screen for a player without a user account.
     */
    fun onClickNewPlayer(view: View) {
        startActivity(Intent(this, RegisterPlayerWithOutUserActivityV2::class.java)
            .putExtra("typeTeam", teamType).putExtra("team", pichanga.team as Serializable)
            .putExtra("pichanga", pichanga as Serializable))
        // Finishes without calling setResult, unlike onBackPressed.
        finish()
    }

    fun onClickTutorial(view: View) {
        // Passes the createUser and search views to JFunctions so the invite tutorial can refer to
        // them.
        JFunctions().loadTutorialInvite(this, findViewById(R.id.createUser), findViewById(R.id.search))
    }
}
