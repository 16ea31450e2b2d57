/*
 * Renders the terms-and-policies agreement screen and connects it to a profile view model. The
 * stateful overload collects the model's UI state and one-shot events, then passes plain data and
 * callbacks to a stateless overload. That overload lays out the title, the body text, a card of
 * policy links and the agree button. Tapping agree calls loadResults, and the resulting Success or
 * Failure event either navigates home or shows an error dialog. Each link row takes its label from
 * its record's details kind and hands the record's name to onItemClick only when that name is not
 * blank.
 */
@file:JvmName("TermsAgreementScreenKt")

package app.terms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import app.model.TermsType
import app.model2.PlayerRecord
import app.model2.RecordList
import app.storage.ActivityNavigator
import app.ui.DialogHelper
import app.ui.components.LoadingIndicator
import app.ui.components.NotoSansText
import app.ui.components.NotoSansWeight
import app.ui.components.PrimaryActionButton
import com.sysatix.dlapp.R

/**
 * The terms screen of TermsAgreementActivity over its view model. Agreeing sends the agreement;
 * once it is accepted home opens with the support code of the login that led here (and the
 * purchase screen on top when movePurchaseView), otherwise the support code's message is shown.
 */
@Composable
fun TermsAgreementScreen(
    activity: FragmentActivity,
    viewModel: ProfileViewModel,
    onItemClick: (String) -> Unit,
    supportCode: String?,
    movePurchaseView: Boolean,
) {
    // Reading through the delegate subscribes this composition to stateFlow, so each new
    // TermsAgreementUiState recomposes the screen with fresh termsData and isLoading.
    val state by viewModel.stateFlow.collectAsState()
    // Keyed on viewModel, so event collection starts once, survives recompositions, and restarts
    // only when a different view model instance is passed in. It is cancelled when the screen
    // leaves composition.
    LaunchedEffect(viewModel) {
        // On Success a null supportCode is passed to navigation as an empty string. On Failure the
        // dialog uses the code carried by the event, not this screen's supportCode.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is ProfileEvent.Success ->
                    ActivityNavigator(activity).openHomeWithPurchase(supportCode ?: "", movePurchaseView)
                is ProfileEvent.Failure -> DialogHelper(activity).showErrorDialog(true, event.supportCode)
            }
        }
    }
    // Every tap on agree triggers a new loadResults call with the hosting activity.
    TermsAgreementScreen(
        termsData = state.termsData,
        isLoading = state.isLoading,
        onItemClick = onItemClick,
        onAgreeClick = { viewModel.loadResults(activity) },
    )
}

/**
 * タイトル・本文・リンク一覧・同意ボタンを縦に並べ、読み込み中はインジケーターを重ねる。
 * 各リンクの種別ラベルは取得データの `details` で出し分ける。
 */
@Composable
fun TermsAgreementScreen(
    modifier: Modifier = Modifier,
    termsData: RecordList?,
    isLoading: Boolean,
    onItemClick: (String) -> Unit,
    onAgreeClick: () -> Unit,
) {
    // A null termsData, or null records, gives an empty list, so the card renders with no rows
    // instead of failing.
    val list = termsData?.records.orEmpty()
    val bgColor = colorResource(R.color.colorBackground)
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(bgColor),
    ) {
        // The scroll modifier comes before the inset and padding modifiers, so the 60dp top gap
        // and the navigation-bar inset are part of the scrolled content. The button then ends
        // above the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(top = 60.dp, bottom = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                NotoSansText(
                    centered = true,
                    text = stringResource(R.string.Title_terms_policies),
                    modifier = Modifier.padding(horizontal = 15.dp),
                    style = TextStyle(color = Color.Black, fontSize = 20.sp),
                    weight = NotoSansWeight.Bold,
                )
            }
            Spacer(modifier = Modifier.height(30.dp))
            NotoSansText(
                text = stringResource(R.string.Txt_terms_policies),
                modifier = Modifier.padding(horizontal = 15.dp),
                style = TextStyle(color = Color.Black, fontSize = 13.sp),
                weight = NotoSansWeight.Regular,
            )
            Spacer(modifier = Modifier.height(30.dp))
            PolicyLinksCard(
                items = list,
                modifier = Modifier.fillMaxWidth(),
                onItemClick = { url -> onItemClick(url) },
            )
            Spacer(modifier = Modifier.height(18.dp))
            PrimaryActionButton(
                text = stringResource(R.string.Btn_terms_policies),
                modifier = Modifier.fillMaxWidth(),
                onClick = onAgreeClick,
            )
        }
        // The indicator is drawn after the scrolling column inside the Box, so it is layered above
        // the content.
        LoadingIndicator(isLoading)
    }
}

/**
 * Turns each record into one tappable row, in list order, with dividers between rows.
 */
@Composable
private fun PolicyLinksCard(
    items: List<PlayerRecord>,
    modifier: Modifier = Modifier,
    onItemClick: (String) -> Unit,
) {
    // Label shown for each kind of policy link; unknown or missing kinds get an empty label
    @Composable
    fun kindLabel(kind: TermsType?): String = when (kind) {
        // A null details value falls to the else branch, so the row still appears but has an empty
        // label.
        TermsType.serviceTerms -> stringResource(R.string.Terms_of_SYSATIX)
        TermsType.homeTerms -> "ホーム利用規約"
        TermsType.privacyPolicy -> stringResource(R.string.Privacy_Policy)
        else -> ""
    }

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(0.dp))
            .background(colorResource(R.color.colorTermsRowBackGround)),
    ) {
        items.forEachIndexed { index, item ->
            val rowLabel = "${kindLabel(item.details)}"
            val link = item.name
            // The row is clickable even when its link is null or blank; the tap is then ignored
            // and onItemClick is not called.
            PolicyRow(
                label = rowLabel,
                onClick = {
                    link?.takeIf { it.isNotBlank() }?.let { onItemClick(it) }
                },
            )
            // Draws dividers only between rows. For three records (lastIndex 2), dividers follow
            // indexes 0 and 1. One record or none gives no divider.
            if (index != items.lastIndex) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = colorResource(R.color.colorTermsListDivider),
                )
            }
        }
    }
}

@Composable
private fun PolicyRow(
    label: String,
    onClick: () -> Unit,
) {
    // Padding is applied before clickable, so the tap target is the area inside the 15dp/10dp
    // padding. The 48dp minimum height counts that padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f makes the label fill the row's remaining width, so long labels wrap instead of
        // overflowing.
        NotoSansText(
            text = label,
            modifier = Modifier.weight(1f),
            style = TextStyle(color = Color.Black, fontSize = 14.sp),
            weight = NotoSansWeight.Regular,
        )
    }
}
