/*
 * Runs the library from the command line. It loads the preferences CSV into the recommender and
 * prints up to five items similar to the given product. It then configures the OpenAI builder with
 * the key from OPENAI_API_KEY and an optional proxy, and registers a listener that prints each
 * answer. Finally it asks the question plainly and through the given input model. Any failure ends
 * the run with only the exception message printed.
 */
package com.fenrevio.basementorai;

import com.fenrevio.basementorai.listener.InputModelAIListener;
import com.fenrevio.basementorai.model.OutputAIModel;
import com.fenrevio.basementorai.openai.AIOpenaAIBuilder;
import com.fenrevio.basementorai.recommendation.AIRecommendProductBuilder;

import java.io.File;

/**
 * Arguments: preferences.csv productId inputModelId question [proxyHost proxyPort]
 */
public class Example {

    public static void main(String[] args) {
        try {
            AIRecommendProductBuilder.getInstance().configure(new File(args[0]));
            AIRecommendProductBuilder.getInstance().recommend(Long.valueOf(args[1]), 5)
                    .forEach(item -> System.out.println("Similar " + item.getItemId() + ": " + item.getSimilarity()));
            AIOpenaAIBuilder.Params params = new AIOpenaAIBuilder.Params();
            params.setApiKey(System.getenv("OPENAI_API_KEY"));
            // Both proxy arguments are needed: with exactly five arguments no proxy is set, and a
            // port that is not a number ends the run through the catch.
            if (args.length > 5) {
                params.setHostProxy(args[4]);
                params.setPortProxy(Integer.parseInt(args[5]));
            }
            AIOpenaAIBuilder.get().configure(params);
            AIOpenaAIBuilder.get().addListener(new InputModelAIListener() {
                public void onResponse(OutputAIModel out) {
                    System.out.println("Told: " + out.getResResponse());
                }

                public void onResponseInput(OutputAIModel out) {
                    System.out.println("Told of input model " + out.getInputModelId());
                }
            });
            System.out.println(AIOpenaAIBuilder.get().ask(args[3]).getResponse());
            // args[2] picks a question template by id, and with an unknown id the question is sent
            // as is.
            System.out.println(AIOpenaAIBuilder.get().askInput(Long.valueOf(args[2]), args[3]).getResponse());
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
}
