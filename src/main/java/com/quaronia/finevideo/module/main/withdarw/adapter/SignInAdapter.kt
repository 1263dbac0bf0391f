/*
 * Binds one cell of a sign-in calendar grid for a BaseQuickAdapter list of SignConfig entries.
 * Each cell's state comes from comparing its layout position with the shared signInResponse, which
 * should be set before binding. Positions below signDay are drawn as signed, and one position is
 * highlighted as today. The position equal to the size of signConfig minus one gets the large
 * red-pack art and centred money text. Because cells are recycled, each property touched here is
 * written in both branches of its check, not only when it changes.
 */
package com.quaronia.finevideo.module.main.withdarw.adapter

import android.graphics.Color
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.SignConfig
import com.quaronia.finevideo.http.bean.SignInConfigResponse
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.DensityUtil

class SignInAdapter :
    BaseQuickAdapter<SignConfig, BaseViewHolder>(com.quaronia.finevideo.R.layout.item_sign_in) {
    /**
     * Corner radius in pixels, converted once from 5 dp and applied to two of the day label's four
     * corners.
     */
    private val cornerRadius = DensityUtil.dp(5f).toFloat()
    /**
 * 签到配置响应
 */
    var signInResponse: SignInConfigResponse? = null

    override fun convert(holder: BaseViewHolder, item: SignConfig?) {
        item ?: return
        // With signDay 3, positions 0, 1 and 2 are signed; a null response or signDay counts as 0,
        // so no cell is covered.
        val isSigned = holder.layoutPosition < (signInResponse?.signDay ?: 0)
        // False for every cell while the response or its signConfig is null, because the position
        // is then compared with null.
        val isLastItem = holder.layoutPosition + 1 == signInResponse?.signConfig?.size
        // With signStatus 0 and signDay 3, today is position 3, the first unsigned slot; for any
        // other status it is position 2, the last signed slot; a null response takes the second
        // branch, so position 0 is today.
        val isToday = if (signInResponse?.signStatus == 0) {
            signInResponse?.signDay ?: 0 == holder.layoutPosition
        } else {
            (signInResponse?.signDay ?: 1) - 1 == holder.layoutPosition
        }
        val tvDay = holder.getView<BLTextView>(R.id.tv_day)
        holder.setText(R.id.tv_day, "第${item.sign}天")
        holder.setText(R.id.tv_money, item.repacketMoney)
        holder.setVisible(R.id.v_cover, isSigned)
        holder.setVisible(R.id.iv_already_sign_in, isSigned)
        // Today's label switches to the word for today with white text on an orange fill; other
        // days show the day number in brown on a pale fill.
        if (isToday) {
            holder.setText(R.id.tv_day, "今天")
            tvDay.setTextColor(Color.WHITE)
            tvDay.background = DrawableCreator.Builder()
                .setCornersRadius(0f, 0f, cornerRadius, cornerRadius)
                .setSolidColor(Color.parseColor("#FA9834"))
                .build()
        } else {
            holder.setText(R.id.tv_day, "第${item.sign}天")
            tvDay.setTextColor(Color.parseColor("#D48667"))
            tvDay.background = DrawableCreator.Builder()
                .setCornersRadius(0f, 0f,  cornerRadius, cornerRadius)
                .setSolidColor(Color.parseColor("#FFE3C5"))
                .build()
        }
        // Four images cover signed or unsigned crossed with last or not; for example, the final
        // cell before it is signed shows the big closed pack.
        val resource = if (isSigned && isLastItem) {
            R.mipmap.ic_sign_in_red_pack_open_big
        } else if (!isSigned && isLastItem) {
            R.mipmap.ic_sign_in_red_pack_close_big
        } else if (isSigned && !isLastItem) {
            R.mipmap.ic_sign_in_red_pack_open
        } else {
            R.mipmap.ic_sign_in_red_pack_close
        }
        holder.setImageResource(R.id.iv_red_pack, resource)
        // The amount and its unit symbol turn red once signed and white otherwise.
        val pieceColor = if (isSigned) "#E63E43" else "#ffffff"
        holder.setTextColor(R.id.tv_money, Color.parseColor(pieceColor))
        holder.setTextColor(R.id.tv_money_unit_symbol, Color.parseColor(pieceColor))
        val money: TextView = holder.getView(R.id.tv_money)
        val symbol: TextView = holder.getView(R.id.tv_money_unit_symbol)
        // The last cell centres the amount vertically (0.5) and the symbol horizontally (0.5);
        // other cells place the amount higher at 0.4 and the symbol left at 0.3; layoutParams are
        // reassigned in both branches so a recycled view never keeps another cell's offsets.
        if (isLastItem) {
            val moneyLayoutParams = money.layoutParams as ConstraintLayout.LayoutParams
            moneyLayoutParams.verticalBias = 0.5f
            money.layoutParams = moneyLayoutParams
            val symbolLayoutParams = symbol.layoutParams as ConstraintLayout.LayoutParams
            symbolLayoutParams.horizontalBias = 0.5f
            symbol.layoutParams = symbolLayoutParams
        } else {
            val layoutParams = money.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.verticalBias = 0.4f
            money.layoutParams = layoutParams
            val symbolLayoutParams = symbol.layoutParams as ConstraintLayout.LayoutParams
            symbolLayoutParams.horizontalBias = 0.3f
            symbol.layoutParams = symbolLayoutParams
        }


    }
}
