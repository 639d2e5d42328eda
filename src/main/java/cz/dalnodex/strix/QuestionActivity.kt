/*
 * Walks the user through the criteria of an analysis one at a time, records the chosen answer for
 * each, collects camera photos and then submits the evaluation. onCreate reads the analysis and
 * section id from the launching intent, loads the criteria for that analysis from kriteriumDao and
 * shows the first one. The next and previous handlers move questionIndex, and stepping past the
 * last criterion opens a confirmation dialog showing the summed rsr values. Photos taken through
 * the options menu arrive in onActivityResult, where they are previewed, compressed and their
 * paths appended to photos. sendData needs at least one photo, then either sends the data with
 * sendOnlineData or, when offline, stores a Hodnoceni through hodnoceniDao.
 */
package cz.dalnodex.strix

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children

import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker

import cz.dalnodex.strix.databinding.ActivityQuestionBinding
import cz.dalnodex.strix.helpers.isOnline
import cz.dalnodex.strix.models.Analyza
import cz.dalnodex.strix.models.Hodnoceni
import cz.dalnodex.strix.models.Kriterium
import cz.dalnodex.strix.models.Varianta

import dagger.hilt.android.AndroidEntryPoint

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.size

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class QuestionActivity : Hilt_QuestionActivity() {

    companion object {
        const val EXTRA_USEK_ID = "usekID"
        const val EXTRA_ANALYZA = "analyza"

        /**
         * Builds the path "<id>.jpg" inside the app's files directory, so id 42 gives
         * filesDir/42.jpg. It does not check that the file exists.
         */
        fun getDocumentFile(context: Context, documentID: Int): File {
            val fileName = "${documentID}.jpg"
            return File(context.filesDir, fileName)
        }
    }

    private lateinit var binding: ActivityQuestionBinding
    private lateinit var questions: ArrayList<Kriterium>
    private var questionCurrent: Kriterium? = null
    /**
     * -1 means no question is shown yet, so the first loadNextQuestion moves to 0. A value equal
     * to questions.size is the past-the-end state that opens the submit dialog.
     */
    private var questionIndex = -1
    /**
     * Cleared each time a question is built and set again by the radio button listener.
     */
    private var checkedVarianta: Varianta? = null
    lateinit var analyza: Analyza
    var usekId: Int = 0
    /**
     * Absolute paths of compressed photos. Each one is added only after its compression coroutine
     * finishes, so a photo that was just taken may not be listed yet.
     */
    var photos = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the extra is missing or is not an Analyza.
        analyza = intent.getSerializableExtra(EXTRA_ANALYZA) as Analyza
        usekId = intent.getIntExtra(EXTRA_USEK_ID, 0)

        // The questions must be loaded before loadNextQuestion, which indexes into them.
        questions = kriteriumDao.getAll(analyza.id) as ArrayList<Kriterium>

        loadNextQuestion()
    }

    private fun loadNextQuestion() {
        // On the first call nothing is shown yet, so there is no answer to save. Later calls store
        // the checked answer in the criterion before moving on. With no answer and presk == 0 the
        // user stays on the question. Otherwise the user moves on and the criterion keeps any
        // earlier vybraneId.
        if (questionCurrent != null) {
            if (checkedVarianta != null) {
                questionCurrent?.vybraneId = checkedVarianta!!.id
            } else {
                if (this.analyza.presk == 0) {
                    Toast.makeText(this, "Musíte vybrat odpověď", Toast.LENGTH_LONG)
                        .show()
                    return
                }
            }
        }

        // The cap keeps the index at most questions.size. With 5 questions, index 4 becomes 5 and
        // the dialog opens. Pressing next again stays at 5 and shows the dialog again.
        questionIndex = minOf(questionIndex + 1, questions.size)
        loadQuestion()
    }

    private fun loadPreviousQuestion() {
        // Already on the first question
        if (questionIndex <= 0) return
        // From the past-the-end index this returns to the last question.
        questionIndex--
        loadQuestion()
    }

    private fun loadQuestion() {
        if (questionIndex >= questions.size) {
            // Unanswered criteria add nothing to the sum.
            var rsrSum = 0
            for (kriterium in questions) {
                val varianta = kriterium.getVybranaVarianta()
                if (varianta != null) {
                    rsrSum += varianta.rsr
                }
            }
            AlertDialog.Builder(this)
                .setTitle("Odeslat vyhodnocení")
                .setMessage("Opravdu se chcete odeslat vyhodnocení? RSR: $rsrSum")
                .setPositiveButton("Ano") { _, _ ->
                    sendData()
                }
                .setNegativeButton("No", null).show()
            return
        }

        // Restoring an earlier selection below sets this again through the listener.
        checkedVarianta = null

        if (questionIndex >= questions.size - 1) {
            binding.btnNext.text = "Zpracovat"
        } else {
            binding.btnNext.setText(R.string.next)
        }
        // Index 0 of 5 questions shows "1 z 5".
        binding.tvQuestionIndex.text = "${questionIndex + 1} z ${questions.size}"

        val question = questions[questionIndex]
        questionCurrent = question
        binding.tvQuestionTitle.text = question.nazev
        binding.tvQuestionText.text = question.popis
        binding.llAnswers.removeAllViews()

        // Previously selected answer of the question
        val selectedVarianta = question.getVybranaVarianta()

        // Add question's answers to the answers layout
        val inflater = LayoutInflater.from(this)
        for (varianta in question.varianty) {
            val view = inflater.inflate(R.layout.question_answer_item, binding.llAnswers, false)
            val llImages = view.findViewById<LinearLayoutCompat>(R.id.llImages)

            val rb: RadioButton = view.findViewById(R.id.rb)
            rb.text = varianta.odpoved
            // Each answer row is inflated on its own, without a shared RadioGroup, so the listener
            // unchecks every other row's button by hand to keep a single selection. The unchecks
            // fire this listener with isChecked false, and those calls are ignored.
            rb.setOnCheckedChangeListener { btnView, isChecked ->
                if (isChecked) {
                    for (v in binding.llAnswers.children) {
                        val rdb = v.findViewById<RadioButton>(R.id.rb)
                        if (rdb != btnView) {
                            rdb.isChecked = false
                        }
                    }
                    checkedVarianta = varianta
                }
            }

            binding.llAnswers.addView(view)
            // The listener is attached first, so checking a saved answer here also restores
            // checkedVarianta.
            if (selectedVarianta != null && selectedVarianta.id == varianta.id) {
                rb.isChecked = true
            }

            // Add images to answer if exists
            for (dokumentID in varianta.dokumentIds) {
                // Each answer's images are read from local files named by document id.
                val file = getDocumentFile(this, dokumentID)

                val ivItem = inflater.inflate(
                    R.layout.question_answer_image_item,
                    llImages,
                    false
                ) as ImageView
                Glide.with(this)
                    .load(file)
                    .into(ivItem)
                llImages.addView(ivItem)
            }
        }
    }

    private fun sendData() {
        if (photos.isEmpty()) {
            Toast.makeText(this, "Musíte přidat alespoň jednu fotku", Toast.LENGTH_LONG).show()
            return
        }

        var sent = false
        val isOnline = isOnline(this)
        if (isOnline) {
            // Only ids above 0 are sent. Criteria skipped without an answer are left out.
            val varianty = ArrayList<Int>()
            for (kriterium in questions) {
                if (kriterium.vybraneId > 0) {
                    varianty.add(kriterium.vybraneId)
                }
            }

            // The send runs off the main thread; its outcome then decides whether the screen
            // closes.
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    sent = sendOnlineData(analyza.id, usekId, photos, varianty)
                }

                // If the send fails, the screen stays open with no message, so the user can submit
                // again.
                if (sent) {
                    // Close this screen
                    Toast.makeText(this@QuestionActivity, "Data odeslána", Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        } else {
            // When offline, the analysis id, section id, photo paths and chosen answer ids are
            // saved for later, and the screen closes.
            val hodnoceni = Hodnoceni().apply {
                lokTypID = analyza.id
                usekID = usekId
                for (path in this@QuestionActivity.photos) {
                    this.photos.add(path)
                }
                for (kriterium in questions) {
                    if (kriterium.vybraneId > 0) {
                        this.vybraneVariantyIds.add(kriterium.vybraneId)
                    }
                }
            }
            hodnoceniDao.insert(hodnoceni)

            Toast.makeText(this, "Hodnocení uloženo", Toast.LENGTH_LONG).show()
            finish()
        }
    }


    fun onNextQuestionClick(view: View) {
        loadNextQuestion()
    }

    fun onPreviousQuestionClick(view: View) {
        loadPreviousQuestion()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.question_option_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_photo -> {
                takePhoto()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun takePhoto() {
        //start image picker
        ImagePicker.with(this)
            .cameraOnly()    //User can only capture image using Camera
            .start()
    }

    /**
     * Results are handled by resultCode alone, without checking requestCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                //Image Uri will not be null for RESULT_OK
                val originalFileUri: Uri = data?.data!!

                // Add photo to linear layout
                val inflater = LayoutInflater.from(this)
                val imageView = inflater.inflate(
                    R.layout.photo_item,
                    binding.llPhotos,
                    false
                ) as ImageView
                Glide.with(this)
                    .load(originalFileUri)
                    .into(imageView)
                binding.llPhotos.addView(imageView)

                // Compress image
                val originalImageFile = File(originalFileUri.path!!)
                // Compression runs off the main thread after the preview is shown. The original
                // file is deleted and the compressed path is recorded on the main thread only once
                // compression completes.
                GlobalScope.launch(Dispatchers.Main) {
                    // The photo is compressed to a new JPEG file limited by the size constraint.
                    // The original is deleted only after that new file exists.
                    val processedImageFile = Compressor.compress(this@QuestionActivity, originalImageFile, Dispatchers.IO) {
                        format(Bitmap.CompressFormat.JPEG)
                        size(1_024_000) //1 MB
                    }
                    originalImageFile.delete()
                    photos.add(processedImageFile.absolutePath)
                }
            }
            ImagePicker.RESULT_ERROR -> {
                // Shows the picker's own error text for a failed capture.
                Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
            }
            else -> {

            }
        }
    }

}
