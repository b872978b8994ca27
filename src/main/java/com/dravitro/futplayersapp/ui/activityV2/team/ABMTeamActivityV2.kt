package com.dravitro.futplayersapp.ui.activityV2.team

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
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
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.dravitro.futplayersapp.App
import com.dravitro.futplayersapp.R
import com.dravitro.futplayersapp.data.DClassifier
import com.dravitro.futplayersapp.data.DPlayer
import com.dravitro.futplayersapp.data.DToken
import com.dravitro.futplayersapp.databinding.ActivityAbmTeamV2Binding
import com.dravitro.futplayersapp.entity.Classifier
import com.dravitro.futplayersapp.entity.Player
import com.dravitro.futplayersapp.entity.Team
import com.dravitro.futplayersapp.entity.TeamPlayer
import com.dravitro.futplayersapp.entity.WsDeleteTeam
import com.dravitro.futplayersapp.service.WebService
import com.dravitro.futplayersapp.service.WsResponse
import com.dravitro.futplayersapp.task.team.TaskDeleteTeam
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity
import com.dravitro.futplayersapp.ui.dialogv2.DialogConfirmationV2
import com.dravitro.futplayersapp.util.Functions
import com.dravitro.futplayersapp.util.JFunctions
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date

class ABMTeamActivityV2 : BaseActivity() {
  /**
   * Holds the views of the screen; it is set in onCreate before anything else touches the UI.
   */
  private lateinit var binding: ActivityAbmTeamV2Binding
  private lateinit var player: Player
  /**
   * Starts as an empty Team for creation and is replaced by the "team" extra when the screen is
   * opened with extras; the rest of the class dereferences it with !!.
   */
  private var team: Team? = Team()
  /**
   * Both lists are filled in initDialogs, and each Classifier's value field is reused as a "0"/"1"
   * selection flag by the dialog handlers and read back by loadData.
   */
  private lateinit var genders: List<Classifier>
  private lateinit var types: List<Classifier>
  private lateinit var genderDialog: AlertDialog
  private lateinit var typeDialog: AlertDialog
  /**
   * Request code passed to the picture screen; onActivityResult reacts to any RESULT_OK without
   * comparing it.
   */
  private val REQUEST_PICTURE = 900

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityAbmTeamV2Binding.inflate(layoutInflater)
    setContentView(binding.root)

    // The team image path is built from App.server plus the stored image name, and the launcher
    // icon is the placeholder while loading or when loading fails.
    intent.extras?.let {
      team = (it.getSerializable("team") as Team)
      binding.name.setText(team!!.name)
      binding.gameType.setText(team!!.gameType.name)
      binding.gender.setText(team!!.gender.name)

      Glide.with(this)
          .load("${App.server}/FutImages/upload/teams/" + team!!.image)
          .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round))
          .into(binding.toolbar.teamImage)
    }

    // initToolbar must run before loadData can be called, because it assigns the lateinit player
    // that loadData reads.
    initToolbar()
    initDialogs()

    binding.toolbar.editImage.setOnClickListener {
      val intent = Intent(this, JPictureTeamActivityV2::class.java)
      // Image extras are only passed when the id is null or nonzero and an image name exists, so
      // the picture screen otherwise starts with no current image.
      if (team!!.id == null || team!!.id != 0L) {
        if (team!!.image != null) {
          intent.putExtra("imageName", team!!.image)
          intent.putExtra("teamId", team!!.id!!)
        }
      }
      startActivityForResult(intent, REQUEST_PICTURE)
    }

    binding.save.setOnClickListener {
      if (validate()) {
        loadData()
        // SERIAL_EXECUTOR runs queued tasks one after another, so repeated saves do not overlap
        // even though blockUI also disables the button.
        Task().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
      }
    }

    binding.gender.setOnClickListener {
      genderDialog.show()
    }

    binding.gameType.setOnClickListener {
      typeDialog.show()
    }
  }

  fun loadData() {
    team?.name = binding.name.text.toString()
    team?.ranking = 0

    // return@forEach only skips to the next element, so the last classifier flagged "1" wins; the
    // dialog handlers keep at most one flag set. If the user never picked in this session, all
    // flags are "0" and the team keeps its existing gameTypeIdc.
    types.forEach {
      if(it.value == "1"){
        team?.gameTypeIdc = it.id!!
        return@forEach
      }
    }
    genders.forEach {
      if(it.value == "1"){
        team?.genderIdc = it.id!!
        return@forEach
      }
    }

    // cityId is overwritten in the save task with the stored player's cityId, falling back to 1
    // when that is 0.
    team?.cityId = 1
    team?.cityGoogleId = player.cityGoogleId
    team?.nameCityGoogle = player.nameCityGoogle
    team?.latitudeCity = player.latitudeCity
    team?.longitudeCity = player.longitudeCity
  }

  fun initDialogs(){
    val classifiers = DClassifier(this)
    // Type 1 supplies genders and type 2 game types, the latter ordered by value.
    genders = classifiers.getListByType(1L)
    types = classifiers.getListByTypeOrderByValue(2L)

    val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_genderv2, null)
    val builder = AlertDialog.Builder(this).setView(view)
    genderDialog = builder.setCancelable(false).create()
    // A transparent window background lets the inflated layout supply the dialog's visible shape.
    genderDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

    val alertAccept: Button = view.findViewById(R.id.alertAccept)

    alertAccept.setOnClickListener { v: View? ->
      genderDialog.dismiss()
    }

    val list: ListView = view.findViewById<View>(R.id.listview) as ListView
    //Create the items list
    val items = arrayOfNulls<String>(genders.size)
    // Every flag is reset to "0" here, so loadData only changes genderIdc after an explicit pick;
    // items[i] matches genders[i], so a list position maps straight to its classifier.
    for (i in genders.indices) {
      val g = genders[i]
      g.value = "0"
      items[i] = g.name
    }
    list.adapter = ArrayAdapter(this, R.layout.listview_dialog_item, items)

    list.onItemClickListener = AdapterView.OnItemClickListener { adapter: AdapterView<*>?, v: View?, position: Int, arg3: Long ->
      Log.d(App.tag, "Genero " + genders[position].name)

      // Clearing all flags before setting one keeps exactly one selected gender; the field text is
      // what validate checks.
      for (i in genders.indices) {
        genders[i].value = "0"
      }
      genders[position].value = "1"
      binding.gender.setText(genders[position].name)
      genderDialog.dismiss()
    }

    val view2: View = LayoutInflater.from(this).inflate(R.layout.dialog_game_type_v2, null)
    val builder2 = AlertDialog.Builder(this).setView(view2)
    typeDialog = builder2.setCancelable(false).create()
    typeDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

    val alertAccept2: Button = view2.findViewById(R.id.alertAccept)

    alertAccept2.setOnClickListener { v: View? ->
      typeDialog.dismiss()
    }

    val list2: ListView = view2.findViewById<View>(R.id.listview) as ListView
    //Create the items list
    val items2 = arrayOfNulls<String>(types.size)
    // Same scheme as the gender list: flags reset to "0" and items2[i] lines up with types[i].
    for (i in types.indices) {
      val g = types[i]
      g.value = "0"
      items2[i] = g.name
    }
    list2.adapter = ArrayAdapter(this, R.layout.listview_dialog_item, items2)

    list2.onItemClickListener = AdapterView.OnItemClickListener { adapter: AdapterView<*>?, v: View?, position: Int, arg3: Long ->
      Log.d(App.tag, "Tipo " + types[position].name)

      // Clearing all flags keeps exactly one game type selected, and the field text records the
      // choice for validate.
      for (i in types.indices) {
        types[i].value = "0"
      }
      types[position].value = "1"
      binding.gameType.setText(types[position].name)
      typeDialog.dismiss()
    }

  }

  /**
   * Disables every input and the save button while a save or delete request is running; releaseUI
   * reverses it.
   */
  private fun blockUI() {
    binding.name.isEnabled = false
    binding.gameType.isEnabled = false
    binding.gender.isEnabled = false
    binding.save.isEnabled = false
  }

  private fun releaseUI() {
    binding.name.isEnabled = true
    binding.gameType.isEnabled = true
    binding.gender.isEnabled = true
    binding.save.isEnabled = true
  }

  /**
   * Old errors are cleared first so fixed fields lose their message, and all three checks run so
   * each empty field shows its own error. For example, a blank name and gender give two errors and
   * a false result.
   */
  private fun validate(): Boolean {
    var validate = true
    binding.name.error = null
    binding.gender.error = null
    binding.gameType.error = null
    if (binding.name.text.toString().trim().isBlank()) {
      validate = false
      binding.name.error = getString(R.string.error_name)
    }
    if (binding.gender.text.toString().trim().isBlank()) {
      validate = false
      binding.gender.error = getString(R.string.error_gender)
    }
    if (binding.gameType.text.toString().trim().isBlank()) {
      validate = false
      binding.gameType.error = getString(R.string.error_game_type)
    }
    return validate
  }

  inner class Task : AsyncTask<Void, Void, WsResponse>() {

    /**
     * Runs on the UI thread before doInBackground, showing progress and locking input.
     */
    override fun onPreExecute(){
      showProgressDialog(getString(R.string.loading_saving_team))
      blockUI()
    }

    override fun doInBackground(vararg p0: Void?): WsResponse {
      try {
        val ws = WebService(this@ABMTeamActivityV2)
        val dToken = DToken(this@ABMTeamActivityV2)
        val dPlayer = DPlayer(this@ABMTeamActivityV2)
        // The token and player are read fresh from local storage for this request rather than
        // reusing the player field.
        val token = dToken.get()
        val player = dPlayer.get()
        ws.token = token.token
        val team = team!!
        team.cityId = player.cityId

        // A non-null image means one came from the extras or the picture screen. The displayed
        // bitmap is recompressed as JPEG at quality 60 and decoded again, so the Base64 payload is
        // the recompressed image; the cast needs the ImageView to hold a BitmapDrawable.
        if (team.image != null) {
          val d: Drawable = binding.toolbar.teamImage.drawable
          val myBitmap = (d as BitmapDrawable).bitmap
          val baos = ByteArrayOutputStream()
          myBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos)
          val jpgByteData: ByteArray = baos.toByteArray()
          val bitmap = BitmapFactory.decodeStream(jpgByteData.inputStream())
          team.imageBase64 = JFunctions.encodeImage(bitmap)
        } else {
          // With no image, the team is sent with the default name "team.png" and an empty Base64
          // string.
          team.image = "team.png"
          team.imageBase64 = ""
        }
        // Example: a stored player with cityId 0 sends cityId 1, while cityId 7 is sent as 7.
        if (team.cityId == 0L) {
          team.cityId = 1L
        }
        // The member list is replaced by a single entry for the current player, not pending and
        // marked substitute.
        team.collectionTeamPlayer = ArrayList()

        val tp = TeamPlayer()
        tp.pending = false
        tp.playerId = player.id!!
        tp.substitute = true

        team.collectionTeamPlayer.add(tp)

        // A positive id is updated with putTeam; zero or negative creates with postTeam. A null id
        // throws here and, like any other exception, ends as WsResponse.Error.
        var id = team.id!!
        if (id > 0) {
          id = ws.putTeam(team)
        } else {
          id = ws.postTeam(team)
        }
        // Only a positive id from the service counts as success; anything else falls through to
        // Error.
        if (id > 0) {
          Log.d(App.tag, "Id $id")
          return WsResponse.Ok
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      return WsResponse.Error
    }

    /**
     * Runs on the UI thread. RESULT_OK tells the caller that the save succeeded before the screen
     * closes, and a failure keeps the form open with an alert.
     */
    override fun onPostExecute(result: WsResponse) {
      releaseUI()
      hideProgressDialog()
      when(result) {
        WsResponse.Ok -> {
          setResult(Activity.RESULT_OK)
          finish()
        }
        else -> {
          Functions.showAlert(this@ABMTeamActivityV2, getString(R.string.app_name), getString(R.string.message_service_error))
        }
      }
    }


  }

  fun initToolbar() {
    binding.toolbar.iconBack.setOnClickListener {
      finish()
    }

    binding.toolbar.iconTutorial.setOnClickListener {
      loadTutorial()
    }

    // player is assigned here and is used by loadData, the delete payload and the creator check.
    player = DPlayer(this).get()
    var isCreator = false
    // isCreator is true when any team member's playerId equals the stored player's id.
    team!!.collectionTeamPlayer.forEach {
      if (it.playerId == player.id) {
        isCreator = true
      }
    }

    // The delete icon shows for the creator whenever the id is not exactly 0, including a null id.
    binding.toolbar.iconDelete.visibility =
        if (isCreator && (team!!.id == null || team!!.id != 0L))
          View.VISIBLE
        else
          View.GONE

    if (isCreator == true) {
      if (team!!.id == null || team!!.id != 0L) {
        binding.toolbar.iconDelete.visibility = View.VISIBLE
      }
    }

    binding.toolbar.iconDelete.setOnClickListener{ _ ->
      val dialog = DialogConfirmationV2(this, DialogConfirmationV2.CONFIRM, getString(R.string.delete_team_confirm))
      dialog.setTextPositiveButton(getString(R.string.Confirm))
      dialog.setTextNegativeButton(getString(R.string.refuse))
      dialog.setOnClickPositiveButton { _ ->
        var deleteTeam = WsDeleteTeam()
        deleteTeam.idTeam =  team!!.id
        deleteTeam.idDeleteBy =  player.id
        deleteTeam.nameDeleteBy =  player.name

        showProgressDialog(getString(R.string.loading_deleting_teams))
        blockUI()
        // The callback receives the task's WsResponse, unlocks the UI and closes the screen only
        // on Ok; no result code is set on this path.
        TaskDeleteTeam(this@ABMTeamActivityV2, deleteTeam) {
          releaseUI()
          hideProgressDialog()

          when(it) {
            WsResponse.Ok -> {
              finish()
            }
            else -> {
              Functions.showAlert(this@ABMTeamActivityV2, getString(R.string.app_name), getString(R.string.error_deleting_team))
            }
          }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
      }
      dialog.show()
    }

  }

  /**
   * The picture screen must return both "image" (the file name stored on the team) and "imageUrl"
   * (what Glide shows). Setting team.image makes the save task upload the displayed bitmap.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      val nameImage = data?.getStringExtra("image")
      val pathImage = data?.getSerializableExtra("imageUrl")
      if(nameImage != null && pathImage != null) {
        team!!.image = nameImage

        Glide.with(this)
            .load(pathImage)
            .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_launcher_round))
            .into(binding.toolbar.teamImage)
      }
    }
  }

  @Throws(WriterException::class)
  fun onClickShareQR(view: View){
    // The QR payload is the team id as text, 150 by 150 pixels.
    val bitmap = encodeAsBitmap(team!!.id.toString(), 150, 150)
    // The PNG is named after the current time in milliseconds, so each share writes a new file.
    val path: File = JFunctions.store( this, bitmap, Date().time.toString() + ".png")
    // The authority is the package name plus ".fileprovider", and the read grant flag lets the
    // chosen app open the content URI.
    val fileUri = FileProvider.getUriForFile(this, packageName + ".fileprovider", path)

    val intent = Intent().apply {
      action = Intent.ACTION_SEND
      type = "image/*"
      putExtra(Intent.EXTRA_SUBJECT, "")
      putExtra(Intent.EXTRA_TEXT, "")
      putExtra(Intent.EXTRA_STREAM, fileUri)
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    try {
      startActivity(Intent.createChooser(intent, "Share my match"))
    } catch (ex: ActivityNotFoundException) {
      Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show()
    }
  }

  @Throws(WriterException::class)
  fun encodeAsBitmap(str: String, height: Int, width: Int): Bitmap? {
    val result: BitMatrix
    try {
      result = MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, height, width, null)
    } catch (iae: IllegalArgumentException) {
      return null
    }
    val w = result.width
    val h = result.height
    // Pixels are stored row by row at y * w + x, black for set modules and white otherwise; a 150
    // by 150 matrix fills 22,500 ints.
    val pixels = IntArray(w * h)
    for (y in 0 until h) {
      val offset = y * w
      for (x in 0 until w) {
        pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
      }
    }

    // ARGB_8888 holds the opaque black and white colors without loss.
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, width, 0, 0, w, h)
    return bitmap
  }

  fun loadTutorial() {
    // The tutorial gets the current team and the delete and edit-image toolbar views.
    JFunctions().loadTutorialTeamABM(this, team, binding.toolbar.iconDelete, binding.toolbar.editImage)
  }
}
