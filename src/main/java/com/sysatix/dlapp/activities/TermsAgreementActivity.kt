/*
 * Shows the terms-agreement Compose screen for a RecordList passed in the launching Intent.
 * createIntent packs the data, an optional support code and a purchase-view flag under string
 * keys. onCreate reads them back through the private getters, so the keys in both places must
 * match. The view model gets the data before setContent builds the screen.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.model2.RecordList
import app.terms.ProfileViewModel
import app.terms.TermsAgreementScreen

class TermsAgreementActivity : BaseActivity() {
    private val viewModel: ProfileViewModel by viewModels()

    companion object {
        fun createIntent(context: Context, data: RecordList, supportCode: String?, movePurchaseView: Boolean): Intent {
            return Intent(context, TermsAgreementActivity::class.java).apply {
                putExtra("extra_terms_data", data)
                // A null supportCode adds no extra, so getSupportCode later returns null.
                supportCode?.let { putExtra("extra_support_code", it) }
                putExtra("extra_move_purchase_view", movePurchaseView)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back calls finishAffinity, which closes this activity together with the activities
            // below it that share its affinity, not just this screen.
            override fun handleOnBackPressed() { finishAffinity() }
        })

        val termsData = getTermsData()
        // Without parcelled terms data the screen cannot be built, so the activity closes before
        // any content is set.
        if (termsData == null) {
            finish()
            return
        }

        viewModel.updateData(termsData)

        setContent {
            TermsAgreementScreen(
                this@TermsAgreementActivity,
                viewModel,
                { url ->
                    runCatching {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                },
                getSupportCode(),
                shouldMovePurchaseView()
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun shouldMovePurchaseView(): Boolean {
        return intent.getBooleanExtra("extra_move_purchase_view", false)
    }

    private fun getSupportCode(): String? {
        return intent.getStringExtra("extra_support_code")
    }

    private fun getTermsData(): RecordList? {
        // API 33 and later use the typed overload. Older releases use the deprecated one with a
        // nullable cast, so a missing extra yields null in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra("extra_terms_data", RecordList::class.java)
        } else {
            @Suppress("DEPRECATION")
            return intent.getParcelableExtra("extra_terms_data") as RecordList?
        }
    }
}
