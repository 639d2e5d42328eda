/*
 * Runs the questionnaire screen, QuestionActivity, in Robolectric: answering one criterion per
 * page, taking a photo, confirming the result dialog, and then sending the evaluation or, when
 * offline, storing it. openQuestion waits for the main screen's stored kriteria and analyzy, then
 * passes the chosen analyza and a usek id as extras. The answers, answer, next and index helpers
 * read and drive the current page. takePhoto answers the screen's camera request with a real JPEG
 * file, and confirm presses the newest dialog's positive button; tests chain these helpers in the
 * order a user would.
 */
package cz.dalnodex.strix

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class QuestionActivityTest {
    /**
     * usekId defaults to 1, a section the server accepts; 999 is passed where the server must
     * refuse.
     */
    private fun openQuestion(analyzaId: Int, usekId: Int = 1): QuestionActivity {
        val main = openMain()
        // The helper waits for the full counts of both local lists, so the analyza picked below
        // and the kriteria the screen asks about are present. single throws if analyzaId is
        // absent.
        await { main.kriteriumDao.getAllByLokTyp().size == 4 && main.analyzyDao.getAll().size == 3 }
        val intent = Intent(main, QuestionActivity::class.java)
            .putExtra(QuestionActivity.EXTRA_ANALYZA, main.analyzyDao.getAll().single { it.id == analyzaId })
            .putExtra(QuestionActivity.EXTRA_USEK_ID, usekId)
        return Robolectric.buildActivity(QuestionActivity::class.java, intent).setup().get()
    }

    /**
     * Each row in llAnswers holds a RadioButton with id rb; the list keeps the row order.
     */
    private fun QuestionActivity.answers() = findViewById<LinearLayoutCompat>(R.id.llAnswers).children.map { it.findViewById<RadioButton>(R.id.rb) }.toList()
    /**
     * single fails the test when no answer, or more than one, has this text.
     */
    private fun QuestionActivity.answer(text: String) = answers().single { it.text == text }.performClick()
    private fun QuestionActivity.next() = findViewById<Button>(R.id.btnNext).performClick()
    private fun QuestionActivity.index() = findViewById<TextView>(R.id.tvQuestionIndex).text.toString()

    /** Answers the camera's request with a photo file of the test's own. */
    private fun takePhoto(question: QuestionActivity): File {
        // The photo menu item must start the image-capture intent for a result.
        actionBarMenu(question).performIdentifierAction(R.id.item_photo, 0)
        val request = shadowOf(question).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // A 64 by 48 JPEG in the cache dir serves as the camera's output, and its file Uri goes
        // back as the result data.
        val file = File(question.cacheDir, "camera.jpg")
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file)
        shadowOf(question).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The helper waits until the screen has added a path to photos before returning.
        await { question.photos.isNotEmpty() }
        return file
    }

    private fun confirm(): AlertDialog {
        // idle() runs whatever the button click posted to the main looper before the test checks
        // results.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun questionnaireNeedsAnswersAndShowsTheRsrSum() {
        val question = openQuestion(1)
        // Analysis 1 has two pages; its first page has two answers and one image.
        assertEquals("1 z 2", question.index())
        assertEquals(listOf("Bez závad", "Poškozená"), question.answers().map { it.text.toString() })
        assertEquals(1, question.findViewById<LinearLayoutCompat>(R.id.llImages).childCount)
        // Pressing next with no answer chosen shows a toast and stays on page 1.
        question.next()
        assertEquals("Musíte vybrat odpověď", ShadowToast.getTextOfLatestToast())
        assertEquals("1 z 2", question.index())
        question.answer("Poškozená")
        question.next()
        assertEquals("2 z 2", question.index())
        // On the last page the next button reads Zpracovat, and going back shows the earlier
        // answer still checked.
        assertEquals("Zpracovat", question.findViewById<Button>(R.id.btnNext).text.toString())
        question.findViewById<Button>(R.id.btnPrevious).performClick()
        assertTrue(question.answers().single { it.text == "Poškozená" }.isChecked)
        question.next()
        question.answer("Ne")
        question.next()
        // The dialog's message must end with the RSR sum for Poškozená and Ne, which is 7.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.endsWith("RSR: 7"))
    }

    @Test
    fun analysisWithPreskLetsAQuestionBeSkipped() {
        // Analysis 2 lets next move on with nothing chosen, unlike analysis 1 above.
        val question = openQuestion(2)
        question.next()
        assertEquals("2 z 2", question.index())
    }

    @Test
    fun photoIsPreviewedAndItsCompressedFileRecorded() {
        val question = openQuestion(1)
        val original = takePhoto(question)
        assertEquals(1, question.findViewById<LinearLayoutCompat>(R.id.llPhotos).childCount)
        // The camera's file is gone once handled, and the single path kept in photos points to
        // another file that exists.
        assertFalse(original.exists())
        assertTrue(File(question.photos.single()).exists())
    }

    @Test
    fun sendingNeedsAPhotoThenSendsEverythingAndCloses() {
        val question = openQuestion(1)
        question.answer("Poškozená")
        question.next()
        question.answer("Ne")
        question.next()
        // This first confirm happens with no photo and must be refused with a toast.
        confirm()
        assertEquals("Musíte přidat alespoň jednu fotku", ShadowToast.getTextOfLatestToast())
        takePhoto(question)
        // After the photo, next opens the dialog again, and this confirm sends.
        question.next()
        confirm()
        // The send runs off the main thread, so the screen is free until the server answers.
        assertFalse(question.isFinishing)
        await { question.isFinishing }
        assertEquals("Data odeslána", ShadowToast.getTextOfLatestToast())
        // On the StrixServer shown here, answers, photos and rsr are stored by three separate
        // calls, so the checks below show that all three arrived. The answers appear in page
        // order, 12 then 22.
        val sent = Backend.server.data().getAsJsonArray("vyhodnoceni").last().asJsonObject
        assertEquals(1, sent.get("usekId").asInt)
        assertEquals("[12,22]", sent.get("odpovedi").toString())
        assertEquals(1, sent.getAsJsonArray("fotky").size())
        assertEquals(7, sent.get("rsr").asInt)
    }

    @Test
    fun aRefusedEvaluationKeepsTheScreenAndItsAnswers() {
        // The server knows no usek 999, so it refuses to create the evaluation.
        val question = openQuestion(1, usekId = 999)
        val sent = Backend.server.data().getAsJsonArray("vyhodnoceni").size()
        question.answer("Poškozená")
        question.next()
        question.answer("Ne")
        takePhoto(question)
        question.next()
        confirm()
        // After settle the screen must still be open with nothing stored on the server, and going
        // back must show Ne still checked.
        settle()
        assertFalse(question.isFinishing)
        assertEquals(sent, Backend.server.data().getAsJsonArray("vyhodnoceni").size())
        question.findViewById<Button>(R.id.btnPrevious).performClick()
        assertTrue(question.answers().single { it.text == "Ne" }.isChecked)
    }

    @Test
    fun offlineEachEvaluationIsStoredForLater() {
        // Offline, each confirm must close the screen at once and store the evaluation locally
        // instead of sending it.
        setOnline(false)
        val questions = listOf(1, 3).map { usekId ->
            openQuestion(2, usekId).apply {
                // Ne answers page 1; the second next passes page 2 without an answer, as analysis
                // 2 allows, so 22 is the only stored id.
                answer("Ne")
                next()
                takePhoto(this)
                next()
                confirm()
                assertTrue(isFinishing)
                assertEquals("Hodnocení uloženo", ShadowToast.getTextOfLatestToast())
            }
        }
        // The rows come back in the order they were saved, one per usek.
        val stored = questions.last().hodnoceniDao.getAll()
        assertEquals(listOf(1, 3), stored.map { it.usekID })
        assertEquals(listOf(2, 2), stored.map { it.lokTypID })
        assertEquals(listOf(22), stored[0].vybraneVariantyIds)
        assertEquals(1, stored[1].photos.size)
    }
}
