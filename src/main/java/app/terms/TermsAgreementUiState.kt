/*
 * Screen state: loading flag and fetched terms records, null until loaded.
 */
package app.terms

import app.model2.RecordList

data class TermsAgreementUiState(
    val isLoading: Boolean = false,
    val termsData: RecordList? = null,
)
