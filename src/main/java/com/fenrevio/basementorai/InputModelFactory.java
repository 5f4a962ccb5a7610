package com.fenrevio.basementorai;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Builds questions from the templates in input-models.properties.
 */
public class InputModelFactory {

    /**
     * Puts the input where the template of model id says {input}; with no template the input stays.
     */
    public String buildIt(Long id, String input) {
        Properties templates = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/input-models.properties")) {
            templates.load(in);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        String template = templates.getProperty(String.valueOf(id));
        return template == null ? input : template.replace("{input}", input);
    }
}
