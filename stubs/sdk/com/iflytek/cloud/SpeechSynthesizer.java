// Stand-in for the iFlytek SDK's SpeechSynthesizer (speech service and speaker): logs the text it would
// speak, returns 0 and reports begin and completion to the listener on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SpeechSynthesizer {
    private static String lastSpoken;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer tts = new SpeechSynthesizer();
        if (listener != null) {
            tts.handler.post(() -> listener.onInit(0));
        }
        return tts;
    }

    /** 最近一次要播报的文字（替身专用，供测试查看） */
    public static String getLastSpoken() {
        return lastSpoken;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        Log.i("SpeechSynthesizer", "speak: " + text);
        lastSpoken = text;
        handler.post(() -> {
            listener.onSpeakBegin();
            listener.onCompleted(null);
        });
        return 0;
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }
}
