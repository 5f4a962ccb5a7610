package com.fenrevio.basementorai.listener;

import com.fenrevio.basementorai.model.OutputAIModel;

/**
 * Told of each answer of AIOpenaAIBuilder.
 */
public interface InputModelAIListener {

    void onResponse(OutputAIModel out);

    void onResponseInput(OutputAIModel out);
}
