/*
 * Filter state lives in mutable fields: the range bars update age and ranking, the gender dialog
 * sets genderSelected, and the city comes from the player's stored city or a Places autocomplete
 * pick. The search button runs Task on the serial executor, which reads those fields in the
 * background, asks the web service for matching players and rebuilds the list adapter with the
 * result. The adapter receives the team, the match and the loading view, and its finish callback
 * leaves through onBackPressed, which returns RESULT_OK to the caller.
 */
package com.dravitro.futplayersapp.ui.activityV2.player

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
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
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DClassifier
import com.dravitro.futplayersapp.data.DPlayer
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.databinding.ActivityInviteV2Binding
import com.dravitro.futplayersapp.entity.Classifier
import com.dravitro.futplayersapp.entity.Match
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.ui.activityV2.register.RegisterPlayerWithOutUserActivityV2
import com.dravitro.futplayersapp.ui.adapterV2.RPlayerInviteMatchV2
import com.dravitro.futplayersapp.util.JFunctions

/**
 * Searches players to invite to the match passed in the intent, for the team passed with it, with
 * the same filters as the team invitation screen.
 */
class InviteMatchActivityV2 : AppCompatActivity() {
    private lateinit var binding: ActivityInviteV2Binding
    private lateinit var team: Team
    private lateinit var match: Match
    /**
     * Starts as a blank Classifier; at search time an id that is null or not above 0 falls back to
     * gender 1.
     */
    private var genderSelected: Classifier = Classifier()
    private var players: List<Player> = ArrayList()
    private lateinit var genders: List<Classifier>
    /**
     * Replaced in onCreate by the player's stored city id, and later by any autocomplete pick.
     */
    private var cityId: String = ""
    /**
     * Filter defaults, ages 18 to 70 and ranking 0.0 to 10.0, hold until a range bar reports a
     * change.
     */
    private var startAge: Int = 18
    private var endAge: Int = 70
    private var startRanking: Double = 0.0
    private var endRanking: Double = 10.0
    private lateinit var genderDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The Places key is read from the app's manifest meta-data entry keyGoogleMapAutocomplete.
        val apiKey = applicationContext.packageManager.getApplicationInfo(
            applicationContext.packageName, PackageManager.GET_META_DATA
        ).metaData["keyGoogleMapAutocomplete"].toString()
        // Places is initialized only when nothing earlier in this process has done so.
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey)
        }
        // Both extras are required.
        team = intent.getSerializableExtra("team") as Team
        match = intent.getSerializableExtra("match") as Match
        initToolbar()

        binding.gender.setOnClickListener { genderDialog.show() }
        binding.city.setOnClickListener { showAutocomplete() }
        // The first adapter is built over the still-empty players list.
        setAdapter()
        // Must follow the read of team, whose genderIdc picks the preselected gender.
        initDialogs()
        initSeekBarRanking()

        // The search starts from the player's stored city, so it works without opening the
        // autocomplete.
        val player = DPlayer(this).get()
        binding.city.setText(player.nameCityGoogle)
        cityId = player.cityGoogleId
    }

    private fun setAdapter() {
        // A new adapter is built on every call, which is how search results replace the previous
        // list.
        binding.listPlayers.adapter = RPlayerInviteMatchV2(this, players, team, match, binding.loading,
            object : RPlayerInviteMatchV2.OnFinish {
                override fun finish() {
                    this@InviteMatchActivityV2.onBackPressed()
                }
            })
    }

    private fun initSeekBarRanking() {
        binding.rangeAge.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            override fun onTouchStarted(rangeBar: RangeBar) {}
            override fun onTouchEnded(rangeBar: RangeBar) {}
            override fun onRangeChangeListener(rangeBar: RangeBar, leftPinIndex: Int, rightPinIndex: Int,
                                               leftPinValue: String, rightPinValue: String) {
                // Pin values arrive as strings and are parsed; for example a ranking pin of "7.5"
                // becomes 7.5, and the label shows the chosen range.
                startAge = leftPinValue.toInt()
                endAge = rightPinValue.toInt()
                binding.ageValue.text = "${getString(R.string.age)} ($startAge - $endAge)"
            }
        })
        binding.rangeRanking.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            override fun onTouchStarted(rangeBar: RangeBar) {}
            override fun onTouchEnded(rangeBar: RangeBar) {}
            override fun onRangeChangeListener(rangeBar: RangeBar, leftPinIndex: Int, rightPinIndex: Int,
                                               leftPinValue: String, rightPinValue: String) {
                startRanking = leftPinValue.toDouble()
                endRanking = rightPinValue.toDouble()
                binding.rankingValue.text = "${getString(R.string.ranking)} ($startRanking - $endRanking)"
            }
        })
    }

    private fun showAutocomplete() {
        // The field list fixes what the returned Place carries; ADDRESS_COMPONENTS is needed for
        // the country suffix. Request code 100 is matched in onActivityResult.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG,
            Place.Field.ADDRESS_COMPONENTS)
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .setTypeFilter(TypeFilter.REGIONS)
            .build(this)
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                val place = Autocomplete.getPlaceFromIntent(data!!)
                var country = ""
                // The country component's name is appended to the place name; if several
                // components are typed country, the last wins. Example: a place named Lima with
                // country Peru shows "Lima, Peru", while cityId keeps only the place id.
                for (component in place.addressComponents?.asList().orEmpty()) {
                    if (component.types.contains("country")) {
                        country = ", " + component.name
                    }
                }
                binding.city.setText(place.name + country)
                cityId = place.id.toString()
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // Only an error result shows a toast; a cancelled pick leaves the city as it was.
                val status = Autocomplete.getStatusFromIntent(data!!)
                Toast.makeText(this, "Error: " + status.statusMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun initToolbar() {
        binding.toolbar.iconBack.setOnClickListener { onBackPressed() }
        binding.loading.visibility = View.GONE
        // Searches run on the serial executor, so repeated taps queue, and each finished search
        // replaces players and the adapter.
        binding.search.setOnClickListener { Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR) }
    }

    override fun onBackPressed() {
        // Both the back button and the adapter's finish callback pass through here, so both return
        // RESULT_OK.
        setResult(RESULT_OK, Intent())
        finish()
        super.onBackPressed()
    }

    private fun initDialogs() {
        genders = DClassifier(this).getListByTypeForAccount(1L)
        val dialog = LayoutInflater.from(this).inflate(R.layout.dialog_genderv2, null)
        // The dialog is not cancelable, so it closes only through its accept button or a pick from
        // the list.
        genderDialog = AlertDialog.Builder(this).setView(dialog).setCancelable(false).create()
        genderDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.findViewById<Button>(R.id.alertAccept).setOnClickListener { genderDialog.dismiss() }
        val lista = arrayOfNulls<String>(genders.size)
        // Every gender's value is reset to "0", and the one whose id equals the team's genderIdc
        // is preselected.
        for (i in genders.indices) {
            genders[i].value = "0"
            lista[i] = genders[i].name
            if (genders[i].id != null && genders[i].id!! == team.genderIdc) {
                binding.gender.setText(genders[i].name)
                genderSelected = genders[i]
            }
        }
        val listView = dialog.findViewById<ListView>(R.id.listview)
        listView.adapter = ArrayAdapter(this, R.layout.listview_dialog_item, lista)
        // A pick clears every value to "0", marks the chosen gender "1" and makes it the search
        // gender.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            for (i in genders.indices) {
                genders[i].value = "0"
            }
            genders[position].value = "1"
            binding.gender.setText(genders[position].name)
            genderSelected = genders[position]
            genderDialog.dismiss()
        }
    }

    fun onClickNewPlayer(view: View) {
        // The new player is created for this team and tied to this match.
        startActivity(Intent(this, RegisterPlayerWithOutUserActivityV2::class.java)
            .putExtra("team", team).putExtra("match", match))
        // This screen finishes without setting a result, so returning from registration goes past
        // it.
        finish()
    }

    fun onClickTutorial(view: View) {
        JFunctions().loadTutorialInvite(this, findViewById(R.id.createUser), findViewById(R.id.search))
    }

    inner class Task : AsyncTask<Void, Void, WsResponse>() {
        override fun onPreExecute() {
            // Shows the spinner and hides the no-records text before the background search starts.
            binding.loading.visibility = View.VISIBLE
            binding.noRecords.visibility = View.GONE
        }

        override fun doInBackground(vararg nothing: Void?): WsResponse {
            return try {
                val ws = WebService(this@InviteMatchActivityV2)
                ws.setToken(DToken(this@InviteMatchActivityV2).get().token)
                // Gender falls back to 1 when none with an id above 0 is chosen. Whitespace in
                // name and email becomes %20, so "centre back" becomes "centre%20back", and an
                // empty field is sent as "*".
                val gender = if (genderSelected.id != null && genderSelected.id!! > 0) genderSelected.id!! else 1L
                val name = binding.nameInvite.text.toString().trim().replace(Regex("\\s"), "%20")
                val email = binding.emailInvite.text.toString().trim().replace(Regex("\\s"), "%20")
                // players is replaced from the background thread; any exception returns
                // WsResponse.Error.
                players = ws.GetListPlayerGoogle(cityId, gender, startAge, endAge, startRanking, endRanking,
                    if (name.isEmpty()) "*" else name, if (email.isEmpty()) "*" else email)
                WsResponse.Ok
            } catch (e: Exception) {
                e.printStackTrace()
                WsResponse.Error
            }
        }

        override fun onPostExecute(result: WsResponse) {
            binding.loading.visibility = View.GONE
            // On error the list is emptied and a toast shown; the adapter is rebuilt either way,
            // and the no-records text shows whenever the result is empty.
            if (result == WsResponse.Error) {
                players = ArrayList()
                Toast.makeText(this@InviteMatchActivityV2, "Error", Toast.LENGTH_LONG).show()
            }
            setAdapter()
            if (players.isEmpty()) {
                binding.noRecords.visibility = View.VISIBLE
            }
        }
    }
}
