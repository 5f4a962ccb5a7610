/*
 * Holds one answer of AIOpenaAIBuilder: the question and response as sent and received, shortened
 * copies of both, and the input model id for answers to askInput.
 */
package com.fenrevio.basementorai.model;

/**
 * An answer of AIOpenaAIBuilder.
 */
public class OutputAIModel {

    private String question;
    private String response;
    /**
     * Texts longer than 150 characters are cut to 150 plus "...", so the test's 200-character
     * question gives 153 characters.
     */
    private String resQuestion;
    private String resResponse;
    private Long inputModelId;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResQuestion() {
        return resQuestion;
    }

    public void setResQuestion(String resQuestion) {
        this.resQuestion = resQuestion;
    }

    public String getResResponse() {
        return resResponse;
    }

    public void setResResponse(String resResponse) {
        this.resResponse = resResponse;
    }

    public Long getInputModelId() {
        return inputModelId;
    }

    public void setInputModelId(Long inputModelId) {
        this.inputModelId = inputModelId;
    }
}
