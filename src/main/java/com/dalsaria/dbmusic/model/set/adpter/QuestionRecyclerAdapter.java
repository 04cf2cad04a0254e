/*
 * Shows question entries in a RecyclerView, each as a plain-text title and an HTML-rendered
 * description. The constructor keeps the given list by reference, and setQuestions refills it in
 * place and redraws the whole list. Each row inflates item_ask_answer, and its holder looks up the
 * two text views once so binding only sets text.
 */
package com.dalsaria.dbmusic.model.set.adpter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.set.QuestionCommonBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionRecyclerAdapter extends RecyclerView.Adapter<QuestionRecyclerAdapter.QuestionViewHolder> {

    public Context context;
    public List<QuestionCommonBean> questions;

    public QuestionRecyclerAdapter(Context context, List<QuestionCommonBean> questions) {
        this.context = context;
        // The list is kept by reference, not copied. setQuestions later clears and refills this
        // same object, so a list passed here is changed by that call.
        this.questions = questions;
    }

    /**
     * Creates an empty list if none was given, then replaces its contents. A null argument makes
     * ArrayList.addAll throw before notifyDataSetChanged runs.
     */
    public void setQuestions(List<QuestionCommonBean> questions) {
        if (this.questions == null) {
            this.questions = new ArrayList<>();
        }
        this.questions.clear();
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built with null before data
        // arrives.
        return questions == null ? 0 : questions.size();
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        QuestionViewHolder questionViewHolder;
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_ask_answer, parent, false);
        questionViewHolder = new QuestionViewHolder(view);
        return questionViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        QuestionCommonBean questionCommonBean = questions.get(position);
        QuestionViewHolder.getTitleView(holder).setText(questionCommonBean.getTitle());
        // The description goes through Html.fromHtml, so markup in desc is rendered as styled text
        // while the title is shown as is.
        QuestionViewHolder.getContentView(holder).setText(Html.fromHtml(questionCommonBean.getDesc()));
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_ask_answer_title);
            contentView = (TextView) itemView.findViewById(R.id.item_ask_answer_content);
        }

        /**
         * Static accessors take the holder explicitly. Binding code reaches the cached views
         * through these rather than the fields.
         */
        public static TextView getTitleView(QuestionViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getContentView(QuestionViewHolder holder) {
            return holder.contentView;
        }
    }
}
