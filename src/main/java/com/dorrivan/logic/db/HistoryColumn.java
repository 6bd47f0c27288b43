/*
 * Maps each history-table column to its SQL name, which DBHelper uses both to create the table and
 * in every query, so renaming a value here changes the schema.
 */
package com.dorrivan.logic.db;

public enum HistoryColumn {

    ID("id"),
    RUN_ID("runid"),
    SUITE("suite"),
    USER_ANSWER("useranswer"),
    REAL_ANSWER("realanswer"),
    MODE("mode"),
    LEVEL("level"),
    ANSWER_TIME("answertime"),
    DATE("date");

    private String name;

    HistoryColumn(String name) {
        this.setName(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
