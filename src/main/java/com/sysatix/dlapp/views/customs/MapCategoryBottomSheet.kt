/*
 * Shows a bottom sheet of radio buttons for picking a venue genre on the map, and keeps three
 * values in step: the genre being picked (shopGenre), the last applied genre (confirmedShopGenre),
 * and MapFragment's shared genre values together with the saved preferences. Each radio check is
 * stored as a temp preference. Confirm pushes the pick to MapFragment, the saved preference and
 * the genre button style, then reloads shops and hides the sheet. Any hide not caused by confirm
 * rolls the pick back to the applied genre. Opening takes the genre from the temp preference
 * first, then the applied genre, then MapFragment, and scrolls the checked button into the middle
 * of the scroll view.
 */
package com.sysatix.dlapp.views.customs

import app.ui.AnalyticsTracker
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.fragments.MapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max
import app.model.VenueType
import extensions.openCategory
import extensions.styleAsCheck
import extensions.styleAsPlain

/**
 * ButterKnife binds the fields and click handlers from view, not from this layout, so the sheet
 * layout, radio group, cancel and confirm ids must be found inside view.
 */
class MapCategoryBottomSheet(
    context: Context,
    view: View,
    fragment: MapFragment,
    private val offsetKakinView: Int,
    private val topOffset: Int = 0,
    private val hasKakinView: Boolean = false
) : CoordinatorLayout(context) {

    @BindView(R.id.map_category_bottom_sheet_layout)
    lateinit var bottomSheetLayout: LinearLayout

    @BindView(R.id.categoryRadioGroup)
    lateinit var categoryRadioGroup: RadioGroup

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var mapFragment: MapFragment

    /**
     * The genre checked in the sheet but not yet applied; init replaces this starting value with
     * the saved one.
     */
    var shopGenre: VenueType? = VenueType.all
    /**
     * The genre last applied, used to roll shopGenre back when the sheet hides without confirm.
     */
    private var confirmedShopGenre: VenueType? = null

    private var unbinder: Unbinder? = null
    /**
     * Set by onClickConfirm and read and reset by the STATE_HIDDEN branch of the callback, so it
     * covers exactly one hide.
     */
    private var isClosedByConfirm = false
    var isInteracting = false
    /**
     * Gets true when the sheet reaches expanded or half expanded, and false when it is hidden.
     */
    private var stateChangeCallback: ((Boolean) -> Unit)? = null

    // init 블록
    init {
        // Must run first, because every later step uses the bound lateinit views.
        unbinder = ButterKnife.bind(this, view)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        // The callback is added afterwards, so this first hide does not reach it.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        setTopMargin()
        // Runs before the radio change listener is set, so the check made here does not write a
        // temp genre.
        restoreShopGenreFromPreference()
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING,
                    BottomSheetBehavior.STATE_SETTLING -> {
                        isInteracting = true
                    }
                    BottomSheetBehavior.STATE_EXPANDED,
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        isInteracting = false
                        stateChangeCallback?.invoke(true)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // A hide after confirm keeps the pick as the applied genre. A swipe down
                        // or cancel instead restores the applied genre and rechecks its button.
                        if (isClosedByConfirm) {
                            confirmedShopGenre = shopGenre
                        } else {
                            confirmedShopGenre?.let { genre ->
                                shopGenre = genre
                                updateRadioButtonSelection()
                            } ?: run {
                                categoryRadioGroup.check(R.id.map_category_all)
                                shopGenre = VenueType.all
                            }
                        }
                        isInteracting = false
                        isClosedByConfirm = false
                        stateChangeCallback?.invoke(false)
                    }
                }
            }
        })
        bottomSheetBehavior.setFitToContents(true)
        bottomSheetBehavior.setSkipCollapsed(true)
        bottomSheetBehavior.setHideable(true)
        bottomSheetBehavior.setPeekHeight(0)
        mapFragment = fragment
        // When check() changes the checked button, here or in updateRadioButtonSelection, this
        // listener also stores that genre as the temp preference.
        categoryRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) {
                val radioButton = categoryRadioGroup.findViewById<RadioButton>(checkedId)
                // The button tag must parse as an Int that VenueType.venueTypeFromValue accepts. Any other
                // tag is ignored and keeps the previous genre.
                val genre = radioButton?.tag?.toString()?.toIntOrNull()?.let { VenueType.venueTypeFromValue(it) }
                if (genre != null) {
                    shopGenre = genre
                    saveTempShopGenreToPreference(genre)
                }
            }
        }
    }

    // Temp 값 클리어
    private fun clearTempShopGenreFromPreference() {
        DLUISharedPreference.tempSelectedShopGenre.remove()
    }

    // Preference에서 선택된 가게 장르 복원
    private fun restoreShopGenreFromPreference() {
        // A missing saved value is read as the all genre, and an unknown value also falls back to
        // all below.
        val savedValue = DLUISharedPreference.selectedShopGenre.int ?: VenueType.all.value
        val genre = VenueType.venueTypeFromValue(savedValue) ?: VenueType.all
        shopGenre = genre
        confirmedShopGenre = genre // confirmedShopGenre도 항상 업데이트
        // 지도에도 반영
        MapFragment.shopGenre = genre
        // Shop search is enabled only for the all genre, the same rule that onClickConfirm
        // applies.
        MapFragment.isSearchShopsEnabled = genre == VenueType.all
        updateRadioButtonSelection()
    }

    // Preference에 선택된 가게 장르 저장
    private fun saveShopGenreToPreference(genre: VenueType) {
        DLUISharedPreference.selectedShopGenre.set(genre.value)
    }

    // 임시 값(temp) 저장
    private fun saveTempShopGenreToPreference(genre: VenueType) {
        DLUISharedPreference.tempSelectedShopGenre.set(genre.value)
    }

    // ScrollView로 선택된 라디오 버튼 중앙에 위치시키기
    private fun scrollToSelectedRadioButton() {
        val rootView = mapFragment.view
        if (rootView == null) return
        
        // The scroll view is looked up in the fragment's view, not in this sheet. If it is
        // missing, nothing scrolls.
        val scrollView = rootView.findViewById<NestedScrollView>(R.id.scrollView) ?: return
        val selectedRadioButtonId = categoryRadioGroup.checkedRadioButtonId
        
        if (selectedRadioButtonId != -1) {
            val selectedRadioButton = categoryRadioGroup.findViewById<RadioButton>(selectedRadioButtonId)
            if (selectedRadioButton != null) {
                // Posted so that top and height are read after layout.
                scrollView.post {
                    // 선택된 라디오 버튼의 위치를 계산하여 스크롤뷰를 스크롤합니다.
                    val buttonTop = selectedRadioButton.top
                    val buttonHeight = selectedRadioButton.height
                    val scrollViewHeight = scrollView.height
                    
                    // 버튼이 스크롤뷰 중앙에 오도록 스크롤 위치를 계산합니다.
                    val scrollY = (buttonTop - (scrollViewHeight / 2) + (buttonHeight / 2)).coerceAtLeast(0)
                    
                    scrollView.smoothScrollTo(0, scrollY)
                }
            }
        }
    }

    // 바텀 시트 상단 여백과 패딩 적용
    private fun setTopMargin() {
        // The margin is 20dp when there is no kakin view, which is 60 px at density 3.0.
        val margin = if (hasKakinView) {
            topOffset
        } else {
            (20 * context.resources.displayMetrics.density).toInt()
        }
        
        val layoutParams = bottomSheetLayout.layoutParams
        // The margin is applied only when the sheet sits directly in a CoordinatorLayout.
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            layoutParams.topMargin = margin
            bottomSheetLayout.layoutParams = layoutParams
        }
        
        // The top padding only grows to the margin and never shrinks. For example, margin 60 and
        // padding 24 give 60, so repeated calls keep the result.
        bottomSheetLayout.setPadding(
            bottomSheetLayout.paddingLeft,
            max(margin, bottomSheetLayout.paddingTop),
            bottomSheetLayout.paddingRight,
            bottomSheetLayout.paddingBottom
        )
    }

    // RadioButton 선택 상태 갱신
    private fun updateRadioButtonSelection() {
        // A null genre leaves the current check unchanged.
        shopGenre?.let { genre ->
            val checkedId = when (genre) {
                VenueType.darts_bar -> R.id.map_category_darts_bar
                VenueType.dojo -> R.id.map_category_dojo
                VenueType.darts_shop -> R.id.map_category_darts_shop
                VenueType.billiard -> R.id.map_category_billiard
                VenueType.bowling_alley -> R.id.map_category_bowling_alley
                VenueType.amusement_center -> R.id.map_category_amusement_center
                VenueType.internet_cafe -> R.id.map_category_internet_cafe
                VenueType.karaoke -> R.id.map_category_karaoke
                VenueType.batting_cage -> R.id.map_category_batting_cage
                VenueType.others -> R.id.map_category_other
                else -> R.id.map_category_all
            }
            categoryRadioGroup.check(checkedId)
        }
    }

    fun configure() {
    }

    // 위치 조정 메소드 (public)
    fun adjustPosition() {
        setTopMargin()
        bottomSheetLayout.requestLayout()
    }

    // 바텀 시트 열려있는지 확인
    fun isOpen(): Boolean {
        // Dragging and settling count as not open.
        return (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED ||
                bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    // Cancel 클릭 시 상태 복원
    @OnClick(R.id.cancel)
    fun onClickCancel() {
        // The temp is cleared first so that the next open does not reselect the abandoned pick.
        clearTempShopGenreFromPreference()
        // This also resets MapFragment's genre and search flag from the saved preference.
        restoreShopGenreFromPreference()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    // Confirm 클릭 시 선택된 가게 장르 저장 및 지도 갱신
    @OnClick(R.id.confirm)
    fun onClickConfirm() {
        // Must be set before the hide below, so the hidden callback keeps the pick instead of
        // rolling it back.
        isClosedByConfirm = true
        shopGenre?.let { genre ->
            MapFragment.isSearchShopsEnabled = genre == VenueType.all
            MapFragment.shopGenre = genre
            saveShopGenreToPreference(genre)
            clearTempShopGenreFromPreference()
        }
        // A null pick leaves the search flag as it was, and the button style follows it.
        if (MapFragment.isSearchShopsEnabled) {
            mapFragment.buttonSelectGenre.styleAsPlain()
        } else {
            mapFragment.buttonSelectGenre.styleAsCheck()
        }
        // Shops are reloaded with the genre just written to MapFragment.
        mapFragment.reloadShops()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        shopGenre?.let { genre ->
            genre.openCategory()
        }
    }

    // 바텀 시트 열기
    fun openBottomSheet() {
        // A temp value means an earlier session was abandoned without confirm or cancel, so its
        // pick is shown again.
        val tempValue = DLUISharedPreference.tempSelectedShopGenre.int
        if (tempValue != null) {
            // temp가 있으면 temp로 선택
            shopGenre = VenueType.venueTypeFromValue(tempValue)
        } else {
            // temp가 없으면 confirmedShopGenre 또는 지도에서 선택된 장르로 선택
            val confirmed = confirmedShopGenre
            if (confirmed != null) {
                shopGenre = confirmed
            } else {
                shopGenre = MapFragment.shopGenre
            }
        }
        updateRadioButtonSelection()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Posted so the scroll is computed after the expand has been laid out.
        bottomSheetLayout.post {
            scrollToSelectedRadioButton()
        }
        AnalyticsTracker.ScreenViewLogger.screenShopSearchGenre(mapFragment.activity)
    }

    // 바텀시트 상태를 복원하는 메소드
    fun restoreBottomSheetState() {
        // 먼저 숨김 상태로 설정 (완전히 닫힘)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // 다음 프레임에서 펼쳐진 상태로 복원
        bottomSheetLayout.post {
            // Reopens the sheet on a later post, after the hide above has been requested.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
    // 버튼 상태를 복원하는 메소드
    fun restoreButtonState() {
        // Uses the same style rule as onClickConfirm: plain while all genres are searched, checked
        // otherwise.
        if (MapFragment.isSearchShopsEnabled) {
            mapFragment.buttonSelectGenre.styleAsPlain()
        }else{
            mapFragment.buttonSelectGenre.styleAsCheck()
        }
    }

    /**
     * Only one callback is kept, so each call replaces the previous one.
     */
    fun setStateChangeCallback(callback: (Boolean) -> Unit) {
        stateChangeCallback = callback
    }
}
