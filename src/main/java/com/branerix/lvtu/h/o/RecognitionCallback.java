package com.branerix.lvtu.h.o;

public interface RecognitionCallback {

    /**
     * The service's answer, a JSON text; called on the UI thread.
     */
    void onSuccess(String result);
}
