/*
 * Turns a list of Round objects into list rows, inflating a fresh list_history row for each
 * position. An entry whose isRoundTitle() is true is cast to RoundTitle and shown as a grey header
 * with its mode, level and date, with the round layout hidden. Any other entry fills the answer
 * layout and is colored by whether the user's answer equals the real one. The list given to the
 * constructor is passed to ArrayAdapter and also kept in values, which getView reads by position.
 */
package com.dorrivan.logic.history;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivan.logic.R;
import com.dorrivan.logic.beans.Round;
import com.dorrivan.logic.beans.RoundTitle;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<Round> {

    private final Context context;
    private final List<Round> values;
    private boolean showAll;

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_history, parent, false);

        rowView.setBackgroundResource(R.drawable.list_slector_row);

        // isRoundTitle() may be true only for RoundTitle instances, or the cast below throws
        // ClassCastException.
        if(values.get(position).isRoundTitle()){

            ViewGroup mainRoundLayout = rowView.findViewById(R.id.round_id);
            mainRoundLayout.setVisibility(View.GONE);

            ViewGroup roundTitleLayout = rowView.findViewById(R.id.round_title_id);
            roundTitleLayout.setVisibility(View.VISIBLE);

            RoundTitle roundTitle = (RoundTitle) values.get(position);

            TextView modeTextView = rowView.findViewById(R.id.mode);
            modeTextView.setText(roundTitle.getMode());

            TextView levelTextView = rowView.findViewById(R.id.level);
            levelTextView.setText(roundTitle.getLevel());

            TextView dateTextView = rowView.findViewById(R.id.date);
            dateTextView.setText(roundTitle.getDisplayedDate());

            // This runs after the selector background is set, so a header row replaces the
            // selector with flat grey.
            rowView.setBackgroundColor(Color.parseColor("#eeeeee"));

            return rowView;
        }

        ImageView checkSign = rowView.findViewById(R.id.check_sign);

        TextView suiteTextView = rowView.findViewById(R.id.operation);
        TextView userAnswerTextView = rowView.findViewById(R.id.user_answer);
        TextView realAnswerTextView = rowView.findViewById(R.id.real_answer);
        TextView timeForOneComputeTextView = rowView.findViewById(R.id.timeForOneCompute);
        TextView nbTryTextView = rowView.findViewById(R.id.nb_try);

        suiteTextView.setText(values.get(position).getSuite());
        userAnswerTextView.setText(values.get(position).getUserAnswer());
        realAnswerTextView.setText(values.get(position).getRealAnswer());
        // Dividing as a double keeps the fraction, so 2350 is shown as "2.35 s".
        timeForOneComputeTextView.setText((double)values.get(position).getTimeForOneCompute() / 1000 + " s");
        nbTryTextView.setText(values.get(position).getNbTry() + "");


        // The answers are compared as exact strings, and getUserAnswer() must not be null. On a
        // match the user answer turns green and the real answer and its label are hidden.
        // Otherwise the user answer turns red and the check icon is replaced with the failed
        // drawable.
        if(values.get(position).getUserAnswer().equals(values.get(position).getRealAnswer())) {
            userAnswerTextView.setTextColor(Color.parseColor("#47FFB5"));
            realAnswerTextView.setVisibility(View.GONE);
            TextView labelAnswerTextView= rowView.findViewById(R.id.label_answer);
            labelAnswerTextView.setVisibility(View.GONE);
        } else {
            userAnswerTextView.setTextColor(Color.parseColor("#FF5C33"));
            checkSign.setImageDrawable(getContext().getResources().getDrawable(R.drawable.failed));
        }

        return rowView;
    }

    public HistoryAdapter(Context context, List<Round> values, boolean showAll) {
        super(context, R.layout.list_history, values);
        this.context = context;
        this.values = values;
        this.showAll = showAll;
    }
}
