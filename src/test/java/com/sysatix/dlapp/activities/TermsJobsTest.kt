/*
 * Checks that a stored card with terms it has not agreed to is sent to the terms screen before
 * home, and what tapping agree then does. termsScreen writes a two-term answer under app.data,
 * stores the card, starts the app, asserts the intent targets TermsAgreementActivity and builds
 * that activity from it. agree finds the screen's Compose root, collects its button nodes and
 * invokes the single button's click action. The first test checks the titles and the agreement
 * body saved as sent/WAPI-0024.json. The second makes WAPI-0024 answer with status 9999 and counts
 * the dialogs shown.
 */
package com.sysatix.dlapp.activities

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sysatix.dlapp.R
import com.sysatix.dlapp.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/** The terms agreement from the app's start, card 1001 of the stand-in server's example data. */
@RunWith(RobolectricTestRunner::class)
class TermsJobsTest {
    @get:Rule val app = StandInApp()

    /**
     * Depth-first search of the view tree for the first view that is a ViewRootForTest; the
     * children are tried in index order, and the result is null if none is found.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects every node whose Role is Button in pre-order: the node itself comes before the
     * buttons found among its children.
     */
    private fun buttons(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsProperties.Role) == Role.Button) listOf(node) else emptyList()) +
            node.children.flatMap { buttons(it) }

    /** The app started with two terms unagreed: the terms screen it opens first. */
    private fun termsScreen(): TermsAgreementActivity {
        // The two terms have kinds 1 and 3 and versions 4 and 2, and are listed in that order; the
        // first test expects them back as "1,3" and "4,2" in the agreement.
        Files.writeString(app.data.resolve("cards/1001/WAPI-0023.json"), """{"TERMS_DETAIL_LIST": [
            {"TERMS_KIND": 1, "TERMS_VERSION": 4, "TERMS_URL": "https://terms.example/service"},
            {"TERMS_KIND": 3, "TERMS_VERSION": 2, "TERMS_URL": "https://terms.example/privacy"}]}""")
        app.store()
        val termsIntent = app.start()
        assertEquals(TermsAgreementActivity::class.java.name, termsIntent?.component?.className)
        val terms = Robolectric.buildActivity(TermsAgreementActivity::class.java, termsIntent).setup().get()
        app.runUntil(1) { false }
        return terms
    }

    /**
     * The unmerged tree counts nested buttons one by one, and single() fails the test unless
     * exactly one button is found; the OnClick action is invoked directly, with no touch event.
     */
    private fun agree(terms: TermsAgreementActivity) =
        buttons(composeRoot(terms.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode).single().config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun unagreedTermsAreShownBeforeHomeAndAgreeingSendsThem() {
        val terms = termsScreen()
        val texts = app.texts(terms.window.decorView)
        // Both term titles must be among the screen's texts.
        assertTrue(texts.toString(), terms.getString(R.string.Terms_of_SYSATIX) in texts && terms.getString(R.string.Privacy_Policy) in texts)
        // The agree button reads otherwise than the title.
        assertEquals(texts.toString(), 1, texts.count { it == terms.getString(R.string.Title_terms_policies) })

        agree(terms)
        val home = app.nextStarted()
        assertEquals(BottomNavigationActivity::class.java.name, home?.component?.className)
        // Spaces are stripped so the check below holds however the sent JSON is spaced.
        val sent = Files.readString(app.data.resolve("sent/WAPI-0024.json")).replace(" ", "")
        assertTrue(sent, sent.contains("\"terms_kind_list\":\"1,3\"") && sent.contains("\"terms_version_list\":\"4,2\""))
    }

    @Test
    fun aRefusedAgreementShowsOneError() {
        // This is written before termsScreen runs, so the agreement call gets the 9999 status.
        Files.writeString(app.data.resolve("cards/1001/WAPI-0024.json"), """{"STATUS_CODE": 9999}""")
        val terms = termsScreen()
        // Forgets the dialogs shown while the terms screen was being reached, so the count below
        // sees only what follows agree.
        ShadowDialog.reset()
        agree(terms)
        app.runUntil(3) { false }
        // Exactly one dialog: the refused agreement must not show its error twice.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
