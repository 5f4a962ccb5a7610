/*
 * Tests AIOpenaAIBuilder against a local OpenAIStandIn server. That server answers a proxy
 * CONNECT, speaks TLS, and replies "You asked: " plus the request's last message. The shared
 * singleton is configured once before all tests, so listeners left registered by one test would
 * reach the other.
 */
package com.fenrevio.basementorai.openai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenrevio.basementorai.listener.InputModelAIListener;
import com.fenrevio.basementorai.model.OutputAIModel;
import com.fenrevio.basementorexceptions.exceptions.impl.invalidstate.ExceptionInvalidState;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.OpenAIStandIn;

class AIOpenaAIBuilderTest {

    private static final AIOpenaAIBuilder AI = AIOpenaAIBuilder.get();

    @BeforeAll
    static void configureThroughTheStandIn() throws Exception {
        // Points both the key store and the trust store at one PKCS12 file, so the local server
        // presents that certificate and the client accepts it.
        for (String store : new String[] {"keyStore", "trustStore"}) {
            System.setProperty("javax.net.ssl." + store, "stubs/standin/api.openai.com.p12");
            System.setProperty("javax.net.ssl." + store + "Password", "changeit");
        }
        // Asking before configure must fail, which holds only if nothing earlier in the JVM
        // configured the singleton.
        assertThrows(ExceptionInvalidState.class, () -> AI.ask("Too early?"));
        AIOpenaAIBuilder.Params params = new AIOpenaAIBuilder.Params();
        params.setHostProxy("localhost");
        // Port 0 takes a free port, and no API key is set because the local server skips the
        // request head.
        params.setPortProxy(OpenAIStandIn.start(0).getLocalPort());
        AI.configure(params);
    }

    @Test
    void asksAndShortensLongTexts() throws Exception {
        assertEquals("You asked: Any boots?", AI.ask("Any boots?").getResResponse());
        // The 200-character question comes back as 150 characters plus "...", and the response,
        // "You asked: " plus 200 x's, is cut the same way to 153.
        OutputAIModel out = AI.ask("x".repeat(200));
        assertEquals("x".repeat(150) + "...", out.getResQuestion());
        assertEquals(153, out.getResResponse().length());
        assertEquals("plain", AI.askInput(99L, "plain").getQuestion());
    }

    @Test
    void tellsEachListenerOnce() throws Exception {
        List<String> heard = new ArrayList<>();
        InputModelAIListener listener = new InputModelAIListener() {
            public void onResponse(OutputAIModel out) {
                heard.add(out.getResponse());
            }

            public void onResponseInput(OutputAIModel out) {
                heard.add("input " + out.getInputModelId());
            }
        };
        AI.addListener(listener);
        // A second add of the same listener must not make it hear each answer twice.
        AI.addListener(listener);
        AI.askInput(1L, "boots");
        assertEquals(List.of("You asked: Write a short sales description for this product: boots", "input 1"), heard);
        AI.removeListener(listener);
        AI.ask("Anyone there?");
        // After removal, the new answer must leave the list at two entries.
        assertEquals(2, heard.size());
    }
}
