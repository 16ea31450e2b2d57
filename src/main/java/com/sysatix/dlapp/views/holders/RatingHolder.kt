/*
 * Shows a player's rating in a RecyclerView row as a number, a 270-degree gauge filled by the
 * fractional part of the rating, a rank medal and, for realtime records, the change since the
 * stored rating. bind chooses between a placeholder for free members, the realtime path and the
 * plain path, and bindRating then either animates the gauge or draws it directly. Animation runs
 * on a java.util.Timer whose 10 ms ticks are posted to the main looper, each moving the gauge by a
 * fixed angle until the end angle is reached. Two first-bind flags make the animations play only
 * on the holder's first bind, and init must bind the views before it calls bind.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.storage.AppPrefs
import app.storage.WebLinkLauncher
import app.ui.RatingColors
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.airbnb.lottie.LottieAnimationView
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.CircleOutlineProvider
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import dl.CustomGaugeView
import app.model2.GameRecord2
import java.util.Timer
import java.util.TimerTask

class RatingHolder(itemView: View, gameRecord: GameRecord2?) : RecyclerView.ViewHolder(itemView) {

    /**
     * Taken from itemView in init and used for color lookups. It is also cast to Activity when the
     * video ticket is tapped, so the row must be inflated with an Activity context.
     */
    private val context: Context

    /**
     * The annotated view fields are null until ButterKnife.bind in init fills them, which is why
     * every use goes through ?.
     */
    @JvmField
    @BindView(R.id.ratingGraph)
    var mCustomGauge: CustomGaugeView? = null

    @JvmField
    @BindView(R.id.ratingGraphBG)
    var mCustomGaugeBG: CustomGaugeView? = null

    @JvmField
    @BindView(R.id.ratingText)
    var mRatingText: TextView? = null

    @JvmField
    @BindView(R.id.freeRealtimeRating)
    var freeRealtimeRating: ImageView? = null

    @JvmField
    @BindView(R.id.realTimeRatingDiff)
    var realTimeRatingDiff: DinTextView? = null

    @JvmField
    @BindView(R.id.realTimeRatingLabel)
    var realTimeRatingLabel: DinTextView? = null

    @JvmField
    @BindView(R.id.realTimeRatingDiffContainer)
    var realTimeRatingDiffContainer: LinearLayout? = null

    @JvmField
    @BindView(R.id.ratingMedalText)
    var mRatingMedalText: TextView? = null

    @JvmField
    @BindView(R.id.ratingMedalImage)
    var mRatingMedalImage: ImageView? = null

    @JvmField
    @BindView(R.id.animation_view)
    var lottieAnimationView: LottieAnimationView? = null

    @JvmField
    @BindView(R.id.video_ticket_view)
    var videoTicketView: LinearLayout? = null

    @JvmField
    @BindView(R.id.video_ticket_text)
    var videoTicketTextView: NotoSansTextView? = null

    /**
     * Stays true until bindRating has set the rating text once. Later binds show the value without
     * the count animation.
     */
    private var firstRatingBind = true

    /**
     * Stays true until bindRating has drawn or started animating the gauge once. Later binds draw
     * the final angle directly.
     */
    private var firstGaugeBind = true

    // 小数部分をゲージ角度 (0〜270度) に変換
    private fun toSweepAngle(rate: Float?): Float {
        // Only the fraction after the integer part fills the gauge: 12.5 gives 0.5 × 270 = 135
        // degrees, and a null rate gives 0. A negative rate keeps its sign in the remainder, so a
        // difference of -0.2 gives about -54, which animateGauge turns into a backward step.
        var angle = 0.0f
        rate?.let {
            angle = ((it % 1.0) * 270).toFloat()
        }
        return (angle)
    }

    private fun ceilRating(rating: Float?): Float? {
        // Gives the top of the rating's integer band, just short of the next integer. For example,
        // 12.3 becomes 12.99, a sweep of about 267 degrees, so the gauge fills almost fully
        // without wrapping to 0.
        return rating?.let {  it.toInt() + 0.99f }
    }

    private fun floorRating(rating: Float?): Float? {
        // Gives the start of the rating's integer band: 12.7 becomes 12.0, a sweep of 0 degrees.
        return rating?.let {  it.toInt().toFloat() }
    }

    init {
        // The row stays hidden until drawGauge or resetGauge shows it, so it never appears with an
        // unset gauge.
        itemView.visibility = View.INVISIBLE

        context = itemView.context

        // Must run before bind, which reaches the views only through these fields.
        ButterKnife.bind(this, itemView)
        bind(gameRecord)
    }

	/**
	 * Styles the realtime difference label; bind sets its text afterwards. Equal or missing
	 * ratings count as no increase and get the secondary color, while 12.3 to 12.8 is an increase
	 * and gets colorRating16.
	 */
	private fun updateRealtimeDiff( beforeRating: Float?, afterRating: Float?) {
		val ratingIncreased: Boolean
		var realtimeRatingDiff = 0.0f
		if(beforeRating != null && afterRating != null) {
			realtimeRatingDiff = (afterRating - beforeRating)
		}
		ratingIncreased = realtimeRatingDiff > 0

		freeRealtimeRating?.visibility = View.GONE

		realTimeRatingDiff?.setTextColor(ContextCompat.getColor(itemView.context, if(ratingIncreased) R.color.colorRating16 else R.color.colorSecondaryText));
		realTimeRatingDiff?.setTypeface(TextFormatter.getCondensedTypeface())

		// Restores full opacity and the 18sp size, undoing the faded 16sp styling that bind gives
		// free members, since a recycled holder can still carry it.
		realTimeRatingDiff?.alpha = 1.0f
        realTimeRatingDiff?.textSize = 18.0f


	}

    /**
     * Colors every rating-dependent piece from one value: the label background, the fill gradient,
     * and the stroke and background gradient taken from the darker pair. A null rating leaves all
     * these colors unchanged and only sets the rank name.
     */
    private fun updateMedal(rating: Float?, rankName: String?) {

        val ratingBGDrawable = GradientDrawable()
        ratingBGDrawable.cornerRadius = TextFormatter.dpToPx(16.0f)

		rating?.let{ratingBGDrawable.setColor(RatingColors.ratingColor(context, it))}
		realTimeRatingLabel?.background = ratingBGDrawable

        val ratingColor: RatingColors.ColorPair? = rating?.let{RatingColors.ratingColorPair(context, it)}
        val ratingDarkColor: RatingColors.ColorPair? = rating?.let{RatingColors.ratingDarkColorPair(context, it)}

		ratingColor?.let{
			mCustomGauge?.pointStartColor = ratingColor.start 
			mCustomGauge?.pointEndColor = ratingColor.end
		}

		ratingDarkColor?.let{
			mCustomGauge?.strokeColor = ratingDarkColor.end

			mCustomGaugeBG?.pointStartColor = ratingDarkColor.start 
			mCustomGaugeBG?.pointEndColor = ratingDarkColor.end
		}
		rating?.let{mRatingMedalImage?.setColorFilter( RatingColors.ratingColor(context, it), PorterDuff.Mode.SRC_IN)}
        mRatingMedalImage?.invalidate()
        mRatingMedalText?.text = rankName
        mRatingMedalText?.typeface = TextFormatter.getCondensedTypeface()
    }

    @OnClick(R.id.video_ticket_view)
    fun onClickMoveVideoTicket() {
		// The row's context must be an Activity for this cast to succeed.
		WebLinkLauncher(context as Activity).openVideo()
    }

    /**
     * Runs on the Timer's background thread and only posts ticks to the main looper, because the
     * gauge views must be changed on the UI thread. angle carries the current position across
     * ticks, and forward picks which comparison ends the run.
     */
    private inner class RatingAnimTask(private var angle: Float, private val angleStep: Float,
                                       private val forward: Boolean, private val endRate: Float?, private var timer: Timer,
                                       private val afterAnimation:Runnable?) : TimerTask() {
        private var handler: Handler = Handler(Looper.getMainLooper())

        /**
         * Ticks posted before timer.cancel still reach the main thread, and this flag turns them
         * into no-ops once finish has run.
         */
        private var finished = false

		private inner class AnimTick : Runnable {	
			override fun run() {
				if (finished) return
				angle += angleStep

				// 画像アニメーション
				this@RatingHolder.drawGauge(angle.toInt())

				// 終了判定
				if (forward) {
					// Ends once the angle reaches or passes the target. For example, going from 81
					// toward 189 at 1.8 per tick, the last step can overshoot slightly.
					if (angle >= this@RatingHolder.toSweepAngle(endRate)) {
						finish()
					}
				} else {
					if (angle <= this@RatingHolder.toSweepAngle(endRate)) {
						finish()
					}
				}
			}		
			
			private fun finish() {
				// 終了位置に合わせる
				finished = true
				// Snaps to the exact end angle because the last step usually overshoots it. It
				// then stops the timer and starts any chained segment, such as the second half of
				// a rank change.
				this@RatingHolder.drawGauge(this@RatingHolder.toSweepAngle(endRate).toInt())
				timer.cancel()
				afterAnimation?.run()
			}
		}

		override fun run() {
			handler.post(AnimTick())
		}
	}

    private fun updateTextColors( rating: Float? ){
        rating?.let {
            // Ratings of 10 or more use colorRating10Over for both the medal text and the label,
            // and lower ratings use colorRating10Under.
            mRatingMedalText?.setTextColor(ContextCompat.getColor(context, if (it >= 10) R.color.colorRating10Over else R.color.colorRating10Under))
            realTimeRatingLabel?.setTextColor(ContextCompat.getColor(context, if (it >= 10) R.color.colorRating10Over else R.color.colorRating10Under))
        }
    }

    private fun animateGauge( rankName: String?, beforeRating: Float?, afterRating: Float?, period: Int, afterAnimation:Runnable?){
        // Creates a new Timer on each call, and RatingAnimTask cancels it when its segment
        // finishes.
        val timer = Timer()
        // 増減を判定
        val realtimeRatingDiff = if(beforeRating != null && afterRating != null) {
            (afterRating - beforeRating)
        } else {
            null
        }
        // Direction comes from the raw difference. The step spreads the angle change over
        // period/10 ticks: 12.3 to 12.7 in 600 ms is 0.4 × 270 = 108 degrees, so each tick adds
        // 108 × 10 / 600 = 1.8 degrees.
        val ratingIncreased = (realtimeRatingDiff ?: 0.0f) > 0

        // 計算
        val angleStep = toSweepAngle(realtimeRatingDiff) * 10 / period

        // テキストの更新
        updateTextColors( beforeRating )

        // 画像の更新
        updateMedal( beforeRating, rankName )

        // ゲージの初期位置
		this.drawGauge(toSweepAngle(beforeRating).toInt())

        // 更新開始
		timer.schedule(RatingAnimTask(toSweepAngle(beforeRating), angleStep, ratingIncreased, afterRating, timer, afterAnimation), 0L, 10)
    }

    private fun resetGauge(){
        // Runs only for free members. It hides the number and the fill gauge, and shows the
        // background gauge full at 270 degrees in the colors returned for -1.0.
        itemView.visibility = View.VISIBLE
        mRatingText?.visibility = View.INVISIBLE
        mCustomGauge?.visibility = View.INVISIBLE
        realTimeRatingDiffContainer?.visibility = View.VISIBLE

        val backGaugeColor: RatingColors.ColorPair = RatingColors.ratingColorPair(context, -1.0f)
		mCustomGaugeBG?.setPointSize(270)
		mCustomGaugeBG?.setPointStartColor(backGaugeColor.start)
		mCustomGaugeBG?.setPointEndColor(backGaugeColor.end)

        mRatingMedalImage?.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorRating), PorterDuff.Mode.SRC_IN)
    }

    private fun updateRealtimeDiffAndRating( gameRecord: GameRecord2){
		// The difference label is styled first; bindRating then handles the number, the medal and
		// the gauge.
		this.updateRealtimeDiff(gameRecord.rating, gameRecord.realtimeRating)
		this.bindRating( gameRecord )
	}

	private fun bindRating( gameRecord: GameRecord2){		
        // A null isRealtime counts as not realtime in the branches below, except the
        // gauge-visibility check, which needs an explicit false.
        val animation: Boolean? = gameRecord.isRealtime
        val currentRating = if(animation == true) gameRecord.realtimeRating else gameRecord.rating

        if( firstRatingBind ){
            mRatingText?.visibility = View.VISIBLE
            if( animation == true ){
                // On the first bind of a realtime record, the text counts from the stored rating
                // to the realtime one.
                TextFormatter.animateCount(mRatingText, gameRecord.rating, gameRecord.realtimeRating)
            }else{
                TextFormatter.setProgressText(mRatingText, gameRecord.rating)
            }
            firstRatingBind = false
        }
        else{
            // Later binds show currentRating straight away.
            TextFormatter.setHalfScaleText(mRatingText, currentRating)
        }

        val previousRating = gameRecord.rating
        // The gauge is removed only for a record that is explicitly not realtime and has no stored
        // rating.
        mCustomGauge?.visibility = if (previousRating==null && animation==false) View.GONE else View.VISIBLE

        if( firstGaugeBind ) {

            val afterRating = gameRecord.realtimeRating

            if (animation == true) {
                val realtimeRatingDiff: Float? = if(previousRating != null && afterRating!=null) {
                    (afterRating - previousRating)
                } else {
                    null
                }

				lottieAnimationView?.visibility = View.VISIBLE
				// With either rating missing there is nothing to animate, so the gauge jumps to
				// the current angle and no Lottie animation is chosen.
				if (realtimeRatingDiff == null) this.drawGauge(toSweepAngle(currentRating).toInt())
				// With no change, the final state is drawn at once and the stay animation plays.
				if(realtimeRatingDiff ==0.0f){
						
					updateTextColors( gameRecord.realtimeRating)
					updateRealtimeDiff( gameRecord.rating, gameRecord.realtimeRating)

					updateMedal( currentRating, gameRecord.rankName )

					this.drawGauge(toSweepAngle(currentRating).toInt())
					lottieAnimationView?.setAnimation(R.raw.rate_stay)

				}else if (realtimeRatingDiff != null) {

					// A rank change shows up as differing integer parts: 12.7 to 13.2 gives 1,
					// while 12.3 to 12.8 gives 0.
					val valueDiffInt: Int = if(previousRating != null && afterRating!=null) {
                        afterRating.toInt() - previousRating.toInt()
					} else {
                        0
                    }

                    val changeMedal = valueDiffInt != 0

					if( realtimeRatingDiff > 0.0f ){
						// 上昇
						lottieAnimationView?.setAnimation(R.raw.rate_up)
						if( changeMedal ){
							// An upward crossing is split into two 300 ms segments. The first runs
							// 12.7 to 12.99 with the old rank name and the second runs 13.0 to
							// 13.2 with the new one, so the gauge fills and restarts instead of
							// sweeping backward.
							animateGauge( gameRecord.previousRankName, previousRating, ceilRating(previousRating), 300, Runnable{ animateGauge( gameRecord.rankName, floorRating(afterRating), afterRating, 300, null )})
						}
						else{
							animateGauge( gameRecord.previousRankName, previousRating, afterRating, 600, null )
						}		
					} else {
						// 下降
						lottieAnimationView?.setAnimation(R.raw.rate_down)
						if( changeMedal ){
							// A downward crossing mirrors this: 13.2 to 13.0 empties the gauge,
							// then 12.99 to 12.7 starts from nearly full.
							animateGauge( gameRecord.previousRankName, previousRating, floorRating(previousRating), 300, Runnable{ animateGauge( gameRecord.rankName, ceilRating(afterRating), afterRating, 300, null )})
						}
						else{
							animateGauge( gameRecord.previousRankName, previousRating, afterRating, 600, null )
						}		
	
					}
				}

            }
            else{
                // Non-realtime records fill the gauge from empty to the stored rating's angle; for
                // example, 12.3 sweeps from 0 to 81 degrees over 600 ms.
                animateGauge(gameRecord.previousRankName, floorRating(previousRating), previousRating, 600, null)
            }
            firstGaugeBind = false

        } else {
            // Repeat binds skip animation and draw the final colors, medal and angle for the
            // current rating.
            updateTextColors( gameRecord.realtimeRating)
            updateRealtimeDiff( gameRecord.rating, gameRecord.realtimeRating)

            updateMedal( currentRating, gameRecord.rankName )

			this.drawGauge(this.toSweepAngle(currentRating).toInt())
        }
	}

    private fun drawGauge(sweepAngle: Int) {
        // 必要な時のみゲージを書き換え
        itemView.visibility = View.VISIBLE
        // Runs on every animation tick and on static draws. Clearing willNotDraw lets the gauge
        // views run their own drawing, and only positive angles change the fill's size and sweep.
        mCustomGauge?.setWillNotDraw(false)
        mCustomGaugeBG?.setWillNotDraw(false)

        if (sweepAngle > 0) {
            mCustomGauge?.setPointSize(sweepAngle)
            mCustomGauge?.setSweepAngle(sweepAngle)
            mCustomGauge?.invalidate()
            mCustomGaugeBG?.invalidate()
        }
        // 角度が0の場合はゲージを隠す
		mCustomGauge?.visibility = if(sweepAngle==0) View.INVISIBLE else View.VISIBLE
    }

    /*** アニメーション付きでレーティング表示を変更する */
    fun bind(gameRecord: GameRecord2?) {
			// Only an explicit true takes the realtime path; false, null or a null record fall
			// through to the plain path.
			if( gameRecord?.isRealtime == true ){
				realTimeRatingDiffContainer?.visibility = View.VISIBLE
				realTimeRatingDiff?.visibility = View.VISIBLE
				realTimeRatingLabel?.visibility = View.VISIBLE
				val ratingBGDrawable = GradientDrawable()
				ratingBGDrawable.cornerRadius = TextFormatter.dpToPx(16.0f)
				// Free members get a placeholder instead of their realtime rating. It shows the
				// reset gauge and the Standard_plan_Only string at half opacity, with the label on
				// a neutral colorRating background.
				if (AppPrefs.getInstance(itemView.context).isFreeMember) {
					this.resetGauge()

					freeRealtimeRating?.visibility = View.VISIBLE
					lottieAnimationView?.visibility = View.GONE
					realTimeRatingDiff?.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryText))
					realTimeRatingDiff?.alpha = 0.5f
                    realTimeRatingDiff?.setText(R.string.Standard_plan_Only)
					realTimeRatingDiff?.typeface = TextFormatter.getRegularTypeface()
					ratingBGDrawable.setColor(ContextCompat.getColor(itemView.context, R.color.colorRating))
					realTimeRatingDiff?.textSize = 16.0f
					realTimeRatingLabel?.background = ratingBGDrawable
					val params = realTimeRatingDiffContainer?.layoutParams as ViewGroup.MarginLayoutParams
					// setMargins takes pixels, so this 324 offset is not scaled for screen
					// density.
					params.setMargins(0, 324, 0, 0)
					realTimeRatingDiffContainer?.layoutParams = params
				}
				else{
					this.updateRealtimeDiffAndRating( gameRecord )
                    // A missing realtime rating counts as 0, and a missing stored rating makes the
                    // whole realtime value the difference. For example, 12.3 then 12.8 passes 0.5
                    // to setPlusMinusText.
                    val currentRating = gameRecord.realtimeRating ?: 0.0f
                    val previousRating = gameRecord.rating
                    val realtimeRatingDiff: Float = if(previousRating != null) currentRating - previousRating else currentRating
					TextFormatter.setPlusMinusText(realTimeRatingDiff, realtimeRatingDiff)
				}

            }
            else{
                realTimeRatingDiffContainer?.visibility = View.GONE
                freeRealtimeRating?.visibility = View.GONE
                realTimeRatingDiff?.visibility = View.GONE
                realTimeRatingLabel?.visibility = View.GONE

                // A null record skips bindRating, and updateTextColors then does nothing for its
                // null rating.
                gameRecord?.let { this.bindRating( it ) }
                this.updateTextColors( gameRecord?.rating)
            }

        val isDl3Country = DLUISharedPreference.isDl3Country.getBoolean()
		// A null result is treated like false and hides the ticket view.
		if(isDl3Country == true){
			videoTicketView?.visibility = View.VISIBLE
			videoTicketView?.outlineProvider = CircleOutlineProvider()

			val haveVideoTicket = DLUISharedPreference.haveVideoTicket.get()
			// A null ticket value leaves the previous text in place.
			haveVideoTicket?.let{
				videoTicketTextView?.text = it
			}
		}
		else {
			videoTicketView?.visibility = View.GONE
		}
    }

    companion object

}
