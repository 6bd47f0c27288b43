/*
 * Checks one question at a time: a right or wrong answer updates the evaluation, the shown score,
 * the database rows and Stats. At each level, 100 generated questions must each show a sequence
 * whose expected answer is a next term that nextTerms can derive, among four different buttons.
 */
package com.dorrivan.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.dorrivan.logic.db.DBHelper;
import com.dorrivan.logic.enu.Level;
import com.dorrivan.logic.enu.Mode;
import com.dorrivan.logic.enu.StatEnum;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class QuestionTest extends AppTestBase {

    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};

    @Test
    public void rightAnswerIsCountedAndRecorded() {
        ComputeActivity game = play(Mode.NO_LIMIT, "No limit", "Easy");
        answer(game, true);
        assertEquals("correct", text(game, R.id.evaluation));
        assertEquals(View.VISIBLE, game.findViewById(R.id.eval).getVisibility());
        assertEquals("1/1", text(game, R.id.operation_result));
        // A new DBHelper on the game's context reads the rows the game wrote.
        DBHelper db = new DBHelper(game);
        assertEquals(1, db.numberOfRows());
        // The database keys answers by the mode's name(), not by its display name.
        assertEquals(1, db.numberOfGoodAnswersForMode(Mode.NO_LIMIT.name()));
        assertEquals(Integer.valueOf(1), LogicApp.stats.getValue(StatEnum.NB_GOOD_ANSWERS, Mode.NO_LIMIT));
        assertEquals(Integer.valueOf(1), LogicApp.stats.getValue(StatEnum.NB_TRIES, Mode.NO_LIMIT));
    }

    @Test
    public void wrongAnswerIsCountedAndRecorded() {
        ComputeActivity game = play(Mode.NO_LIMIT, "No limit", "Easy");
        answer(game, false);
        assertEquals("wrong", text(game, R.id.evaluation));
        assertEquals("0/1", text(game, R.id.operation_result));
        DBHelper db = new DBHelper(game);
        assertEquals(1, db.numberOfRows());
        assertEquals(0, db.numberOfGoodAnswers());
        assertEquals(Integer.valueOf(0), LogicApp.stats.getValue(StatEnum.NB_GOOD_ANSWERS, Mode.NO_LIMIT));
        assertEquals(Integer.valueOf(1), LogicApp.stats.getValue(StatEnum.NB_TRIES, Mode.NO_LIMIT));
    }

    /** Every question shows a sequence whose next term is the right answer, among four different numbers. */
    @Test
    public void eachQuestionHasOneRightAnswerAmongFourDifferentNumbers() {
        for (String level : new String[]{"Easy", "Medium", "Hard"}) {
            ComputeActivity game = play(Mode.NO_LIMIT, "No limit", level);
            for (int q = 0; q < 100; q++) {
                int result = operationResult(game);
                String sequence = text(game, R.id.operation);
                assertTrue(sequence, sequence.endsWith(", ..."));
                // ", ..." is five characters; removing it leaves the terms separated by ", ".
                String[] parts = sequence.substring(0, sequence.length() - 5).split(", ");
                long[] t = new long[parts.length];
                for (int i = 0; i < t.length; i++) {
                    t[i] = Long.parseLong(parts[i]);
                }
                // The expected answer must be a next term of at least one pattern that the shown
                // terms fit.
                assertTrue(sequence + " -> " + result, nextTerms(t).contains((long) result));

                Set<String> shown = new HashSet<>();
                for (int id : BUTTONS) {
                    shown.add(((Button) game.findViewById(id)).getText().toString());
                }
                // Four different labels mean no wrong choice repeats the right answer or another
                // wrong one.
                assertEquals(4, shown.size());
                assertTrue(shown.contains(String.valueOf(result)));
                // Every third question, starting with the first, gets a wrong answer, so questions
                // after both outcomes are checked.
                answer(game, q % 3 != 0);
            }
        }
    }

    /** The next term by each kind of sequence that the shown terms fit. */
    private static Set<Long> nextTerms(long[] t) {
        // A set is used because several patterns can fit the same terms and give different next
        // terms.
        Set<Long> next = new HashSet<>();
        // Eight terms are three groups, the last missing its result; any other length is read
        // through t[4], so it needs at least five terms.
        if (t.length == 8) {
            // a, b, a±b, c, d, c±d, e, f
            if (t[2] == t[0] + t[1] && t[5] == t[3] + t[4]) next.add(t[6] + t[7]);
            if (t[2] == t[0] - t[1] && t[5] == t[3] - t[4]) next.add(t[6] - t[7]);
            return next;
        }
        // Differences between consecutive terms among the first five.
        long[] d = {t[1] - t[0], t[2] - t[1], t[3] - t[2], t[4] - t[3]};
        // For 3, 5, 7, 9, 11 the differences are all 2, so the next term is 13.
        if (d[0] == d[1] && d[1] == d[2] && d[2] == d[3]) next.add(t[4] + d[0]);
        // The t[0] != 0 check avoids dividing by zero, and the remainder check keeps the ratio
        // whole: for 2, 6, 18, 54, 162 the ratio 3 gives 486.
        if (t[0] != 0 && t[1] % t[0] == 0) {
            long m = t[1] / t[0];
            if (t[2] == t[1] * m && t[3] == t[2] * m && t[4] == t[3] * m) next.add(t[4] * m);
        }
        long step = d[1] - d[0];
        // For 1, 2, 4, 7, 11 the differences 1, 2, 3, 4 grow by 1, so the next term is 11 + 4 + 1
        // = 16.
        if (Math.abs(step) == 1 && d[2] - d[1] == step && d[3] - d[2] == step) next.add(t[4] + d[3] + step);
        // For 1, 4, 6, 9, 11 the differences alternate 3, 2, 3, 2, so the next term is 11 + 3 =
        // 14.
        if (d[0] == d[2] && d[1] == d[3]) next.add(t[4] + d[0]);
        // For 5, 7, 3, 9, 4 the pairs each sum to 12, so the next term is 12 - 4 = 8.
        if (t[0] + t[1] == t[2] + t[3]) next.add(t[0] + t[1] - t[4]);
        return next;
    }
}
