/*
 * Wraps a ChatGPT client as one shared, lazily created instance. configure builds the client from
 * Params, and it must run before ask or askInput. ask sends a question, packs the question, the
 * answer and 150-character previews of each into an OutputAIModel, and hands that model to every
 * registered listener. askInput first expands an id and input through InputModelFactory into a
 * prompt, then calls ask. It also tags the result with the id and notifies the same listeners a
 * second time through onResponseInput.
 */
package com.fenrevio.basementorai.openai;

import com.lilittlecat.chatgpt.offical.ChatGPT;
import com.fenrevio.basementorai.InputModelFactory;
import com.fenrevio.basementorai.listener.InputModelAIListener;
import com.fenrevio.basementorai.model.OutputAIModel;
import com.fenrevio.basementorexceptions.exceptions.impl.invalidstate.ExceptionInvalidState;
import com.fenrevio.basementorlogger.TLogger;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.time.Duration;
import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;

public class AIOpenaAIBuilder {

    /**
     * Created on first get() with no locking, so two threads calling get() at once could each
     * build their own instance.
     */
    private static AIOpenaAIBuilder instance;
    /**
     * Stays null until configure runs; isConfigured and ask both rely on that null meaning "not
     * configured".
     */
    private ChatGPT chatGPT;

    /**
     * Listeners are kept in registration order and called in that order; addListener keeps out
     * duplicates.
     */
    private List<InputModelAIListener> listeners = new LinkedList<>();

    public static AIOpenaAIBuilder get() {
        if (instance == null) {
            instance = new AIOpenaAIBuilder();
        }
        return instance;
    }

    public boolean isConfigured() {
        return chatGPT != null;
    }

    /**
     * Any failure inside the try is logged and rethrown as E.GEN.000031 with the cause's message.
     * That includes a null response and an exception thrown by a listener.
     */
    public OutputAIModel ask(String question) throws ExceptionInvalidState {
        try {
            if (chatGPT == null) {
                throw new ExceptionInvalidState("E.ERP.0493.007");
            }
            String response = chatGPT.ask(question);
            OutputAIModel out = new OutputAIModel();
            out.setResponse(response);
            out.setQuestion(question);
            // Previews keep the first 150 characters plus "...". For example, a 200-character
            // question gives a 153-character preview, while a 150-character question is kept
            // whole.
            if (question.length() > 150) {
                out.setResQuestion(question.substring(0, 150) + "...");
            } else {
                out.setResQuestion(question);
            }

            if (response.length() > 150) {
                out.setResResponse(response.substring(0, 150) + "...");
            } else {
                out.setResResponse(response);
            }
            // Listeners are notified before askInput sets the input model id, so onResponse sees a
            // model without one.
            listeners.forEach(i -> i.onResponse(out));
            return out;
        } catch (Exception e) {
            TLogger.get(this.getClass()).error(e);
            throw new ExceptionInvalidState("E.GEN.000031", e.getMessage());
        }
    }

    public void configure(Params params) {
        // Each call replaces the client, so the latest call's key and proxy apply to all later
        // questions.
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(Duration.ofMinutes(2))
                .readTimeout(Duration.ofMinutes(2))
                .connectTimeout(Duration.ofMinutes(50))
                .build();
        // The proxy is used only when the host has non-blank text; otherwise the port is ignored.
        if (params.getHostProxy() != null && params.getHostProxy().trim().length() > 0) {
            Proxy proxy = new Proxy(
                    Proxy.Type.HTTP,
                    new InetSocketAddress(params.getHostProxy(), params.getPortProxy())
            );
            // newBuilder keeps the timeouts set above and adds only the proxy.
            chatGPT = new ChatGPT(params.getApiKey(), client.newBuilder().proxy(proxy).build());
        } else {
            chatGPT = new ChatGPT(params.getApiKey(), client);
        }
    }

    public OutputAIModel askInput(Long id, String input) throws ExceptionInvalidState {
        // The raw input is replaced by the prompt the factory builds for this id before it is
        // sent.
        input = new InputModelFactory().buildIt(id, input);
        OutputAIModel out = ask(input);
        out.setInputModelId(id);
        listeners.forEach(i -> i.onResponseInput(out));
        return out;
    }

    public void addListener(InputModelAIListener listener) {
        // contains uses equals, so a listener equal to one already registered is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InputModelAIListener listener) {
        listeners.remove(listener);
    }

    public static class Params {
        private String apiKey;
        private String hostProxy;
        private int portProxy;

        public String getApiKey() {
            return apiKey;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getHostProxy() {
            return hostProxy;
        }

        public void setHostProxy(String hostProxy) {
            this.hostProxy = hostProxy;
        }

        public int getPortProxy() {
            return portProxy;
        }

        public void setPortProxy(int portProxy) {
            this.portProxy = portProxy;
        }
    }
}
