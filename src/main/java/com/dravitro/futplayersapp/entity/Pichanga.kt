/*
 * Holds one match's data: team, date, place, scores, status codes, coordinates, participant and
 * request collections, and the names and pictures for each side. The name getters fall back to
 * string resources when a name is empty. The image loaders fetch a team picture from App.server
 * with Glide, or set a bundled drawable when no file name is stored. inMatch checks membership by
 * scanning collectionPichangaPlayer.
 */
package com.dravitro.futplayersapp.entity

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.FacebookSdk
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.legacy.Entity
import java.util.Date

@Suppress("SpellCheckingInspection")
class Pichanga: Entity() {
	lateinit var team: Team
	var matchDate: Date = Date()
	var placeName: String = ""
	lateinit var type: Classifier
	var localScore: Int = 0
	var rivalScore: Int = 0
	var statusType: Long = 0
	var statusIdc: Long = 0
	var detail: String = ""
	lateinit var createdBy: Player
	var selectBestPlayer: Player? = null
	var requestPlayerLocalTeam: Long = 0
	var requestPlayerRivalTeam: Long = 0
	var latitude: Double = 0.0
	var longitude: Double = 0.0
	var idCreatedBy: Long = 0
	var idTeamFinish: Long = 0
	/**
	 * Nullable, yet it defaults to the moment of construction rather than null.
	 */
	var matchDateFinish: Date? = Date()
	var idPlayerVoteBy: Long = 0
	var idBestPlayerId: Long = 0
	var teamId: Long = 0
	var collectionPichangaPlayerRanking: List<PichangaPlayerRanking> = ArrayList()
	var collectionPichangaPlayer: List<PichangaPlayer> = ArrayList()
	var collectionRequestJoinPichanga: List<RequestJoinPichanga> = ArrayList()
	var collectionPichangaPlayersWithGoals: List<PichangaPlayer> = ArrayList()
	var pictureTeamA: String = ""
	var nameTeamA: String = ""
	var pictureTeamB: String = ""
	var nameTeamB: String = ""
	var typeTeamToEdit: String? = ""
	var imageToEditBase64: String = ""
	var pichangaSelectBestPlayer: PichangaSelectBestPlayer? = null

	@Throws(CloneNotSupportedException::class)
	public override fun clone(): Any {
		return super.clone()
	}

	fun getNameTeamA(context: Context): String {
		// An empty string counts as unset, so nameTeamA = "" yields the localized R.string.teamA
		// text.
		return if (nameTeamA.isNotEmpty()) nameTeamA else context.getString(R.string.teamA)
	}

	fun getNameTeamB(context: Context): String {
		return if (nameTeamB.isNotEmpty()) nameTeamB else context.getString(R.string.teamB)
	}

	/**
	 * Cargar imagen A
	 */
	fun loadImageA(context: Context, imageView: ImageView) {
		// Crops to a circle, shows the launcher icon while loading, and lets Glide choose what to
		// cache on disk.
		val GLIDE_OPTIONS = RequestOptions()
				.circleCrop()
				.placeholder(R.mipmap.ic_launcher_round)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

		if (pictureTeamA.isNotEmpty()) {
			// The URL is the server base plus the teams upload path plus the stored file name, so
			// pictureTeamA = "x.png" ends in /FutImages/upload/teams/x.png. Glide is bound to the
			// application context, so the load does not follow an activity's lifecycle.
			Glide.with(FacebookSdk.getApplicationContext())
					.load("${App.server}/FutImages/upload/teams/" + pictureTeamA)
					.apply(GLIDE_OPTIONS)
					.into(imageView)
		} else {
			imageView.setImageResource(R.drawable.a)
		}
	}

	/**
	 * Cargar imagen B
	 */
	fun loadImageB(context: Context, imageView: ImageView) {

		val GLIDE_OPTIONS = RequestOptions()
				.circleCrop()
				.placeholder(R.mipmap.ic_launcher_round)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

		// Same rules as loadImageA, with pictureTeamB and the R.drawable.b fallback.
		if (pictureTeamB.isNotEmpty()) {
			Glide.with(FacebookSdk.getApplicationContext())
					.load("${App.server}/FutImages/upload/teams/" + pictureTeamB)
					.apply(GLIDE_OPTIONS)
					.into(imageView)
		} else
			imageView.setImageResource(R.drawable.b)
	}

	/**
	 * Comprobar que esta en la pichanga
	 */
	fun inMatch(idPlayer: Long): Boolean {
		for (pichangaPlayer in this.collectionPichangaPlayer) {
			// idPlayer is narrowed to Int before comparing, so values beyond the Int range wrap.
			// An empty collection returns false.
			if (pichangaPlayer.playerId == idPlayer.toInt())
				return true
		}
		return false
	}
}
