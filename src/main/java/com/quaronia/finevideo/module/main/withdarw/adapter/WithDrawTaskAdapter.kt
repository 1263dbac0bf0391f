/*
 * Shows a list of withdrawal tasks. Each row has a progress fraction, a fixed coloured title, a
 * subtitle that depends on how many unlocks remain, and an action button whose text, background
 * and click behaviour follow taskStatus. setTasks replaces the whole list and rebinds every row.
 * Taps go out through onItemClick with the task and a finished flag; the caller assigns that
 * callback, which does nothing by default. In onBindViewHolder the remaining-count branch sets the
 * button text first, and the taskStatus branch then overwrites it for statuses 0, 1 and 2.
 */
package com.quaronia.finevideo.module.main.withdarw.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.databinding.ItemWithdrawTaskBinding
import com.quaronia.finevideo.mvp.model.bean.ActivityTask
import unnamed.setDebouncedClick

class WithDrawTaskAdapter : RecyclerView.Adapter<WithDrawTaskAdapter.WithDrawTaskViewHolder>() {
    /**
     * Holds the list passed to setTasks as given; it starts empty, so getItemCount is 0 before the
     * first call.
     */
    private var tasks = listOf<ActivityTask>()
    var onItemClick : (item: ActivityTask,taskFinished: Boolean) -> Unit = { _,_ ->}
    fun setTasks(tasks: List<ActivityTask>) {
        this.tasks = tasks
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WithDrawTaskViewHolder {
        return WithDrawTaskViewHolder(
            ItemWithdrawTaskBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WithDrawTaskViewHolder, position: Int) {
        val item = tasks[position]
        // Remaining unlocks: needNum 5 and completeNum 3 give 2. This value picks the subtitle,
        // and for status 1 it sets the finished flag.
        val remainNum = item.needNum - item.completeNum
        val redSpan = ForegroundColorSpan(Color.RED)
        val blackSpan = ForegroundColorSpan(Color.BLACK)
        val greySpan = ForegroundColorSpan(Color.parseColor("#88888D"))
        val tvRestTimeText = SpannableStringBuilder()
        // For 3 of 5 the text is "3/5"; the red span covers index 0 and the black span covers
        // index 2, one character each.
        tvRestTimeText.append("${item.completeNum}/${item.needNum}")
        tvRestTimeText.setSpan(
            redSpan,
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvRestTimeText.setSpan(
            blackSpan,
            2,
            3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.binding.tvRestTime.setText(tvRestTimeText)
        val tvTitleText = SpannableStringBuilder()
        tvTitleText.append("每日看短剧，赢现金红包")
        // The title is 11 characters; black covers indices 0 to 5 and red covers 7 to 10, so index
        // 6 keeps the view's default colour.
        tvTitleText.setSpan(
            blackSpan,
            0,
            6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvTitleText.setSpan(
            redSpan,
            7,
            11,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.binding.tvTitle.setText(tvTitleText)
        // With no unlocks left, the subtitle is a fixed 8-character string with grey on indices 0
        // to 2 and red on 4 to 7, and the button reads 领取.
        if (remainNum == 0) {
            val tvSubTitle = SpannableStringBuilder()
            tvSubTitle.append("开出现金自动打款")
            tvSubTitle.setSpan(
                greySpan,
                0,
                3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvSubTitle.setSpan(
                redSpan,
                4,
                8,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.binding.tvSubTitle.setText(tvSubTitle)
            holder.binding.tvUnlock.setText("领取")
        } else {
            // With remainNum 12 the text is 再解锁12次短剧提现; grey covers all of it and red covers
            // indices 3 and 4, the digits, because the prefix is three characters long.
            val subTitle = "再解锁${remainNum}次短剧提现"
            val tvSubTitle = SpannableStringBuilder()
            tvSubTitle.append(subTitle)
            tvSubTitle.setSpan(
                greySpan,
                0,
                subTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvSubTitle.setSpan(
                redSpan,
                3,
                remainNum.toString().length + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.binding.tvSubTitle.setText(tvSubTitle)
            holder.binding.tvUnlock.setText("待解锁")
        }

        // A status other than 0, 1 or 2 matches no branch, so the button keeps the text set above
        // and whatever background and listener the recycled view last had.
        when(item.taskStatus){
            0 ->{
                holder.binding.tvUnlock.setText("待解锁")
                val drawable:Drawable? =  ResourcesCompat.getDrawable(holder.binding.root.resources,
                    com.quaronia.finevideo.R.drawable.bg_small_button,null)
                holder.binding.tvUnlock.background = drawable
                // Status 0 always reports the task as unfinished, whatever remainNum is.
                holder.binding.tvUnlock.setDebouncedClick(1000){
                    onItemClick.invoke(item,false)
                }

            }
            1 ->{
                holder.binding.tvUnlock.setText("领取")
                val drawable:Drawable? =  ResourcesCompat.getDrawable(holder.binding.root.resources,
                    com.quaronia.finevideo.R.drawable.bg_small_button,null)
                holder.binding.tvUnlock.background = drawable
                // Status 1 reports the task as finished only when no unlocks remain.
                holder.binding.tvUnlock.setDebouncedClick(1000){
                    onItemClick.invoke(item,remainNum == 0)
                }
            }
            // Status 2 clears any click handler that a recycled view still carries from its earlier
            // bind.
            2 ->{
                holder.binding.tvUnlock.setText("已领取")
                holder.binding.tvUnlock.setOnClickListener(null)
                val drawable:Drawable? =  ResourcesCompat.getDrawable(holder.binding.root.resources,
                    com.quaronia.finevideo.R.drawable.bg_small_button_unable,null)
                holder.binding.tvUnlock.background = drawable
            }
        }

    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    /**
     * Keeps the row's view binding so onBindViewHolder can reach its views directly.
     */
    class WithDrawTaskViewHolder(val binding: ItemWithdrawTaskBinding) :
        RecyclerView.ViewHolder(binding.root)
}
