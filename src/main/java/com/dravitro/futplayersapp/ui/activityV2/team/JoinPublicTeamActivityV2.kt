/*
 * Lets a player search public teams by city, name, gender and game type, shows them in a paged
 * three-column grid, and lets them ask to join a team or open its statistics. Choices made in the
 * gender and game-type dialogs and the Places autocomplete screen are stored through view model
 * setters. fetchTeams reads those values back, together with the name field, and asks the view
 * model to load teams. Observers registered in onCreate react to the view model's LiveData to fill
 * the grid, toggle the progress dialog and report join results. Scrolling near the end of the grid
 * triggers further fetches.
 */
package com.dravitro.futplayersapp.ui.activityV2.team

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.databinding.ActivityJoinPublicTeamV2Binding
import com.dravitro.futplayersapp.domain.enums.team.TeamEnum
import com.dravitro.futplayersapp.domain.enums.team.TeamPlayerEnum
import com.dravitro.futplayersapp.domain.model.team.TeamsParams
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.entity.TeamPlayer
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2
import com.dravitro.futplayersapp.ui.activityV2.stadistics.JStadisticsActivityV2
import com.dravitro.futplayersapp.ui.adapterV2.RTeamsWithCaptainAdapter
import com.dravitro.futplayersapp.ui.dialogv2.DialogGenderV2
import com.dravitro.futplayersapp.ui.dialogv2.DialogTypeGameV2
import com.dravitro.futplayersapp.ui.viewmodel.team.JoinPublicTeamViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivityV2::class)
class JoinPublicTeamActivityV2 : Hilt_JoinPublicTeamActivityV2() {

    /**
     * Inflated in onCreate before any other setup step, because every later step reaches views
     * through it.
     */
    private lateinit var binding: ActivityJoinPublicTeamV2Binding
    private lateinit var adapter: RTeamsWithCaptainAdapter
    /**
     * Assigned in setupAutocompleteResultLauncher from onCreate; registerForActivityResult must
     * run while the activity is being created, before it is started.
     */
    private lateinit var autocompleteResultLauncher: ActivityResultLauncher<Intent>

    private val viewModel: JoinPublicTeamViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJoinPublicTeamV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initComponents()
        initObservers()
        setupListeners()
        setupAutocompleteResultLauncher()
    }

    private fun initComponents() {
        // adjust toolbar to no show icon search
        binding.toolbar.iconSearch.visibility = View.GONE

        // Setup RecyclerView and Adapter
        adapter = RTeamsWithCaptainAdapter()
        // Tapping a team card opens its action popup anchored to that card.
        adapter.setListener(object: RTeamsWithCaptainAdapter.ItemClickListener {
            override fun onItemClick(view: View, item: Team) {
                showPopup(view, item)
            }
        })
        binding.teams.layoutManager = GridLayoutManager(this, 3)
        binding.teams.adapter = adapter
        binding.teams.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // load the next page when close to the end of the list
                if (!viewModel.loading.value!! && !viewModel.isLastPage) {
                    // Prefetch threshold of five items, for example 30 items with item 25 last
                    // visible gives 30 <= 30, so the next fetch starts.
                    if (totalItemCount <= (lastVisibleItem + 5)) {
                        // Called without arguments, so resetPaginations is false and the view
                        // model can continue the current result set.
                        fetchTeams()
                    }
                }
            }
        })
    }

    private fun setupAutocompleteResultLauncher() {
        autocompleteResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                intent?.let {
                    val place = Autocomplete.getPlaceFromIntent(intent)
                    // extract subtitle of the place
                    val subtitle = place.addressComponents?.asList()!!
                        .find { "country" in it.types }?.name ?: ""
                    // Missing names become empty strings, so the text set below never contains
                    // "null".
                    val title = place.name ?: ""
                    // Appends the country only when the name does not already end with it, so
                    // "Lima" plus "Peru" gives "Lima, Peru". With no country component the
                    // subtitle is empty, endsWith("") is true, and the name is shown alone.
                    val finalTitle = title + if (!title.endsWith(subtitle))", $subtitle"  else ""
                    binding.city.setText(finalTitle)
                    // The Places id, not the shown text, is what fetchTeams later reads back from
                    // viewModel.cityId as the city filter.
                    val selectedCityId = place.id!!
                    viewModel.setCityId(selectedCityId)
                }
            }
        }
    }

    private fun setupListeners() {
        binding.toolbar.iconBack.setOnClickListener {
            finish()
        }

        binding.city.setOnClickListener {
            showAutocomplete()
        }

        binding.gender.setOnClickListener {
            DialogGenderV2(this) {classifier ->
                binding.gender.setText(classifier.name)
                // The selected classifier is kept on the view as well as in the view model.
                // Filtering reads only the view model's copy.
                binding.gender.tag = classifier
                viewModel.setGender(classifier)
            }.show()
        }

        binding.gameType.setOnClickListener {
            DialogTypeGameV2(this) {classifier ->
                binding.gameType.setText(classifier.name)
                binding.gameType.tag = classifier
                viewModel.setGameType(classifier)
            }.show()
        }

        binding.search.setOnClickListener {
            // A new search passes true so pagination restarts, unlike the scroll-triggered
            // fetches.
            fetchTeams(true)
        }
    }

    private fun initObservers() {
        // A null or empty list shows the empty placeholder and hides nothing else. The adapter
        // still receives the list.
        viewModel.teams.observe(this) { teams ->
            binding.lytEmptyRecent.visibility = if (teams.isNullOrEmpty()) View.VISIBLE else View.GONE
            (binding.teams.adapter as? RTeamsWithCaptainAdapter)?.setTeams(teams)
        }

        // Fills only the visible city text from the player's saved city name. It does not call
        // setCityId.
        viewModel.player.observe(this) { player ->
            binding.city.setText(player.nameCityGoogle)
        }

        viewModel.loading.observe(this) { loading ->
            if (loading!!) {
                showProgressDialog(getString(R.string.loading))
            } else {
                // When loading ends, the keyboard raised by the name field is closed before the
                // progress dialog goes away.
                hideKeyboard(binding.name)
                hideProgressDialog()
            }
        }

        viewModel.joinTeamResult.observe(this) { joinTeam ->
            if (joinTeam > 0) {
                showDialog(getString(R.string.join_team_success)) {
                    finish()
                }
            } else {
                showDialogError()
            }
        }

        viewModel.error.observe(this) {
            showDialogError()
        }
    }

    /**
     * Asks Places for id, name, address, coordinates and address components in a full-screen
     * picker limited to regions. The result returns through autocompleteResultLauncher.
     */
    private fun showAutocomplete() {
        // Set the fields to specify which data types to return.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)
        // Start the autocomplete intent.
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN, fields
        ).setTypeFilter(TypeFilter.REGIONS).build(this)
        autocompleteResultLauncher.launch(intent)
    }

    fun showPopup(view: View, team: Team) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.layout_popup_team, null)

        // The popup sizes itself to its content.
        val popupWindow = PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Optionally set a background drawable to make it look better
        popupWindow.setBackgroundDrawable(BitmapDrawable())

        // Combined with the background drawable set above, touches outside the popup dismiss it.
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener { }

        popupView.findViewById<View>(R.id.tvSelectTeam)
            .setOnClickListener {
                // The popup is closed before the join request, so the loading dialog is not hidden
                // behind it.
                popupWindow.dismiss()
                joinTeamPlayerInTeam(team)
            }

        popupView.findViewById<View>(R.id.tvStadistics)
            .setOnClickListener {
                val intent = Intent(this, JStadisticsActivityV2::class.java)
                // The Team is passed as an extra under the key "team", which the statistics screen
                // reads.
                intent.putExtra("team", team)
                startActivity(intent)
                popupWindow.dismiss()
            }

        // Show the popup window above or below the anchor view
        popupWindow.showAsDropDown(view)
    }

    fun fetchTeams(resetPaginations: Boolean = false) {
        // Unset filters fall back to an empty city id and 0 for the gender, game type and player
        // ids. The view model therefore always receives a complete TeamsParams.
        val cityId = viewModel.cityId.value ?: ""
        val name = binding.name.text.toString()
        val gender = viewModel.gender.value?.id ?: 0L
        val gameType = viewModel.gameType.value?.id ?: 0L
        val playerId = viewModel.player.value?.id ?: 0L
        val typeGetData = listOf(TeamEnum.CITY.value, TeamEnum.GAME_TYPE.value, TeamEnum.CAPTAINS_TEAM_PLAYER.value, TeamPlayerEnum.PLAYER.value)
        // Requests public teams only and passes the current player's id as notIdPlayer. The
        // relations listed above are loaded with each team. The page here is always 1, and the
        // reset flag is passed alongside it.
        viewModel.fetch(TeamsParams(cityGoogleId = cityId, name = name, gameTypeIdc = gameType, genderIdc = gender, isPublic = 1, notIdPlayer = playerId, page = 1, relations = typeGetData), resetPaginations)
    }

    /**
     * Builds a membership request for the current player. A null team or player id becomes 0.
     */
    private fun joinTeamPlayerInTeam(team: Team) {
        val teamPlayer = TeamPlayer()
        teamPlayer.teamId = team.id ?: 0
        teamPlayer.playerId = viewModel.player.value?.id ?: 0
        teamPlayer.placeIdc = 20
        teamPlayer.substitute = true
        teamPlayer.isTeamAdmin = false
        // The new membership is created as pending, as a substitute and without admin rights. Its
        // shirt number and field coordinates are zeroed before it is sent to the view model, whose
        // joinTeamResult answer drives the observer above.
        teamPlayer.pending = true

        teamPlayer.number = 0
        teamPlayer.x = 0.0
        teamPlayer.y = 0.0
        viewModel.joinTeamPlayerInTeam(teamPlayer)
    }
}
