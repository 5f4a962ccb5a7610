package com.fenrevio.basementorai;

import java.util.ResourceBundle;

/**
 * Builds questions from the templates in input-models.properties.
 */
public class InputModelFactory {

    /**
     * Puts the input where the template of model id says {input}; with no template the input stays.
     */
    public String buildIt(Long id, String input) {
        ResourceBundle templates = ResourceBundle.getBundle("input-models");
        String key = String.valueOf(id);
        return templates.containsKey(key) ? templates.getString(key).replace("{input}", input) : input;
    }
}
