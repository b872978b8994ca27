/*
 * Registers or edits a player who has no account of their own, tied to a team and optionally to a
 * match or a pichanga. onCreate reads these from the intent extras, loads the current user's
 * player through DPlayer, and shows the update button when a player was passed or the create
 * button otherwise. A picked photo comes back from the picture screen, is resized and
 * Base64-encoded into imagen64, and waits there until submit. Both click handlers build a
 * PlayerBasic inside a UserBasic from the alias and myPlayer's location, run one background task,
 * and finish on a non-null result or show an alert.
 */
package com.dravitro.futplayersapp.ui.activityV2.register

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DPlayer
import com.dravitro.futplayersapp.data.DUser
import com.dravitro.futplayersapp.databinding.ActivityRegisterPlayerWithOutUserV2Binding
import com.dravitro.futplayersapp.entity.Match
import com.dravitro.futplayersapp.entity.Pichanga
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.PlayerBasic
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.entity.UserBasic
import com.dravitro.futplayersapp.task.user.TaskPostCreateBasicUser
import com.dravitro.futplayersapp.task.user.TaskPostCreateBasicUserForMatch
import com.dravitro.futplayersapp.task.user.TaskPostCreateBasicUserForPichanga
import com.dravitro.futplayersapp.task.user.TaskPutUpdateBasicUser
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivityV2
import com.dravitro.futplayersapp.ui.activityV2.profile.JPictureForRegisterUserBasicActivityV2
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2
import com.dravitro.futplayersapp.util.ImagePickers
import com.dravitro.futplayersapp.util.JFunctions

import java.util.Date
import java.util.UUID

class RegisterPlayerWithOutUserActivityV2 : BaseActivityV2() {

    private lateinit var binding: ActivityRegisterPlayerWithOutUserV2Binding

    private lateinit var team: Team
    private lateinit var myPlayer: Player
    /**
     * Base64 of the last picked photo; null means no new photo was chosen, so submit sends an
     * empty image name and image data.
     */
    private var imagen64: String? = null
    private var player: Player? = null
    private var match: Match? = null
    private var pichanga: Pichanga? = null
    /**
     * Request code passed to startActivityForResult when opening the picture screen.
     */
    private val REQUEST_PICTURE = 900
    /**
     * Filled from the "typeTeam" extra, defaulting to an empty string; only the create path sends
     * it.
     */
    private var typeTeamForPichanga: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterPlayerWithOutUserV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The team extra is required: the extras bundle is force-unwrapped and the cast fails if
        // "team" is absent.
        team = intent.extras!!.getSerializable("team") as Team
        // Each optional extra is read twice, once for the null check and once for the cast, so a
        // missing key leaves the field null.
        if (intent.extras!!.getSerializable("player") != null)
            player = intent.extras!!.getSerializable("player") as Player
        if (intent.extras!!.getSerializable("match") != null)
            match = intent.extras!!.getSerializable("match") as Match
        if (intent.extras!!.getSerializable("pichanga") != null)
            pichanga = intent.extras!!.getSerializable("pichanga") as Pichanga
        typeTeamForPichanga = intent.extras!!.getString("typeTeam","")


        // The current user's player supplies the city and coordinate fields copied into every
        // player built here.
        myPlayer = DPlayer(this).get()

        // The edit icon and the photo itself open the same picture screen with an empty imageName.
        binding.editPhoto.setOnClickListener {
            val intent = Intent(this, JPictureForRegisterUserBasicActivityV2::class.java)
            intent.putExtra("imageName", "")
            startActivityForResult(intent, REQUEST_PICTURE)
        }

        binding.photo.setOnClickListener{
            val intent = Intent(this, JPictureForRegisterUserBasicActivityV2::class.java)
            intent.putExtra("imageName", "")
            startActivityForResult(intent, REQUEST_PICTURE)
        }

        // A passed player means edit mode: the alias is prefilled and the existing image is loaded
        // from the server's players upload folder with the avatar as placeholder.
        if (player != null){
            binding.updateAccount.visibility = View.VISIBLE
            binding.alias.setText(player!!.nickName)
            Glide.with(this).load("${App.server}/FutImages/upload/players/" + player!!.image)
                .apply(
                    RequestOptions.circleCropTransform().placeholder(R.drawable.ic_player_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(findViewById(R.id.photo) as ImageView)
        }else
            binding.createAccount.visibility = View.VISIBLE

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, not requestCode, so any OK result carrying an "image" extra
        // is handled as a photo.
        if (resultCode == RESULT_OK) {
            val image = data?.getStringExtra("image")
            val fileUri = Uri.parse(image)

            if (image != null) {
                val imagen = ImagePickers.getImageResized(this, fileUri)
                // If resizing yields no bitmap, imagen64 keeps its earlier value and the preview
                // is not changed.
                if (imagen == null) return
                // The encoded string is kept for upload, while the bitmap itself is shown
                // circle-cropped in the photo view.
                imagen64 = JFunctions.encodeImage(imagen)
                Glide.with(this)
                    .asBitmap()
                    .load(imagen)
                    .apply(
                        RequestOptions.circleCropTransform().placeholder(R.drawable.ic_player_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    )
                    .into(binding.photo)
            }
        }
    }

    fun onBack(view: View){
        finish()
    }

    fun onClickCreatePlayer(view: View){
        // The alias is trimmed first, so an empty or whitespace-only alias shows the error dialog
        // and nothing is sent.
        if (binding.alias.text.trim().length == 0){
            showDialog(getString(R.string.error_alias),null)
            return
        }

        var nameImage = ""
        var imagen64Image = ""
        if (imagen64 != null){
            // A fresh random name such as "<uuid>.jpg" is made on each submit, and only when a new
            // photo was picked.
            nameImage = UUID.randomUUID().toString()+".jpg"
            imagen64Image = imagen64!!
        }

        val context = this
        // The stored user becomes idCreatedBy; user.id!! throws if that user has no id.
        val user = DUser(context).get()

        // Weight, height, birthday (now), gender and city id get fixed defaults, the alias fills
        // nickName, name and email, and the location fields come from myPlayer.
        val player = PlayerBasic()
        player.weight = 69.0
        player.nickName = binding.alias.text.trim().toString()
        player.collectionPosition = ArrayList()
        player.birdthday = Date()
        player.ranking = 0
        player.image = "Futplayers"
        player.nameCityGoogle = myPlayer.nameCityGoogle
        player.latitudeCity = myPlayer.latitudeCity
        player.latitude = myPlayer.latitude
        player.name = binding.alias.text.trim().toString()
        // Id and userId of 0 are sent for a record that does not exist yet.
        player.id = 0L
        player.longitudeCity = myPlayer.longitudeCity
        player.cityId = 1L
        player.email = binding.alias.text.trim().toString()
        player.longitude = myPlayer.longitude
        player.height = 160.0
        player.genderIdc = 1L
        player.cityGoogleId = myPlayer.cityGoogleId
        player.userId = 0L

        // The account is built with login disabled, the alias as its login, fixed password fields
        // and "es" as its language.
        val userBasic = UserBasic()
        userBasic.facebookId = "0"
        userBasic.enableLogin = 0
        userBasic.language = "es"
        // Match and pichanga ids fall back to 0 when not passed; a passed match or pichanga with a
        // null id throws here.
        userBasic.idMatch = if (match != null) match!!.id!! else 0L
        userBasic.idPichanga = if (pichanga != null) pichanga!!.id!! else 0L
        userBasic.typeTeam = typeTeamForPichanga
        userBasic.deviceId = ""
        userBasic.apnFcm = ""
        userBasic.ImageProfile = nameImage
        userBasic.idCreatedBy = user.id!!
        userBasic.availableToMatch = 0
        userBasic.name = binding.alias.text.trim().toString()
        userBasic.imageUserBasic = imagen64Image
        userBasic.confirmPassword = "PASSWORD_PLACEHOLDER"
        userBasic.id = 0L
        userBasic.player = player
        userBasic.login = userBasic.name
        userBasic.idTeam = team.id!!
        userBasic.statusType = 0L
        userBasic.googleId = "0"
        userBasic.password = "PASSWORD_PLACEHOLDER"
        userBasic.loginPassword = "PASSWORD_PLACEHOLDER"
        userBasic.firebaseId = "0"
        userBasic.profileId = 1L

        // The progress dialog is shown before the task starts, and each task callback hides it
        // before checking the result.
        showProgressDialog(getString(R.string.loading))
        // The task is chosen in order: match first, then pichanga, then plain team; if both a
        // match and a pichanga were passed, only the match task runs.
        if (match != null)
            TaskPostCreateBasicUserForMatch(context,userBasic){
                hideProgressDialog()
                // A non-null result counts as success and closes the screen; null keeps the screen
                // open with an alert.
                if (it != null)
                    finish()
                else
                    DialogConfirmationV2(this,DialogConfirmationV2.ALERT,"Error al crear jugador.").show()
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        else if (pichanga != null)
            TaskPostCreateBasicUserForPichanga(context,userBasic){
                hideProgressDialog()
                if (it != null)
                    finish()
                else
                    DialogConfirmationV2(this,DialogConfirmationV2.ALERT,"Error al crear jugador.").show()
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        else
            TaskPostCreateBasicUser(context,userBasic){
                hideProgressDialog()
                if (it != null)
                    finish()
                else
                    DialogConfirmationV2(this,DialogConfirmationV2.ALERT,"Error al crear jugador.").show()
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Relies on player being set, since the update button is only shown then; this.player!! and
     * this.player!!.user!! throw otherwise.
     */
    fun onClickUpdatePlayer(view:View){
        if (binding.alias.text.trim().length == 0){
            showDialog(getString(R.string.error_alias),null)
            return
        }

        var nameImage = ""
        var imagen64Image = ""
        // Same image rule as creation: without a newly picked photo, the image name and data are
        // sent empty.
        if (imagen64 != null){
            nameImage = UUID.randomUUID().toString()+".jpg"
            imagen64Image = imagen64!!
        }

        val context = this
        val user = DUser(context).get()

        val player = PlayerBasic()
        player.weight = 69.0
        player.nickName = binding.alias.text.trim().toString()
        player.collectionPosition = ArrayList()
        player.birdthday = Date()
        player.ranking = 0
        player.image = "Futplayers"
        player.nameCityGoogle = myPlayer.nameCityGoogle
        player.latitudeCity = myPlayer.latitudeCity
        player.latitude = myPlayer.latitude
        player.name = binding.alias.text.trim().toString()
        // Reusing the existing player's id, instead of 0, points the request at the record being
        // edited.
        player.id = this.player!!.id
        player.longitudeCity = myPlayer.longitudeCity
        player.cityId = 1L
        player.email = binding.alias.text.trim().toString()
        player.longitude = myPlayer.longitude
        player.height = 160.0
        player.genderIdc = 1L
        player.cityGoogleId = myPlayer.cityGoogleId
        player.userId = 0L

        val userBasic = UserBasic()
        userBasic.facebookId = "0"
        userBasic.enableLogin = 0
        // Language is taken from the current user instead of the fixed "es" used on create, and
        // idPichanga and typeTeam are left at UserBasic's own values.
        userBasic.language = user.language
        userBasic.idMatch = if (match != null) match!!.id!! else 0L
        userBasic.deviceId = ""
        userBasic.apnFcm = ""
        userBasic.ImageProfile = nameImage
        userBasic.idCreatedBy = user.id!!
        userBasic.availableToMatch = 0
        userBasic.name = binding.alias.text.trim().toString()
        userBasic.imageUserBasic = imagen64Image
        userBasic.confirmPassword = "PASSWORD_PLACEHOLDER"
        // The account id comes from the passed player's user, so the update goes to that account
        // and no new one is made.
        userBasic.id = this.player!!.user!!.id
        userBasic.player = player
        userBasic.login = userBasic.name
        userBasic.idTeam = team.id!!
        userBasic.statusType = 0L
        userBasic.googleId = "0"
        userBasic.password = "PASSWORD_PLACEHOLDER"
        userBasic.loginPassword = "PASSWORD_PLACEHOLDER"
        userBasic.firebaseId = "0"
        userBasic.profileId = 1L

        showProgressDialog(getString(R.string.loading))

        // One update task is used whatever match or pichanga was passed; on success the screen
        // closes, otherwise an alert is shown.
        TaskPutUpdateBasicUser(context,userBasic){
            hideProgressDialog()
            if (it != null)
                finish()
            else
                DialogConfirmationV2(this,DialogConfirmationV2.ALERT,"Error al actualizar jugador.").show()
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

}
