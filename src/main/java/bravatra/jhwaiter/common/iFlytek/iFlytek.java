/*
 * Reads text aloud with the iFlytek speech synthesizer, which is created once per instance from
 * the supplied Context. Each call to startHeCheng first clears the engine parameters, then sets
 * cloud engine, voice, speed, pitch, volume, stream and audio-focus options before speaking.
 * Progress callbacks go to a shared listener. In that listener a pause stops speaking outright and
 * a resume shows a toast. If the start call returns a non-zero code, the user sees a toast, with
 * one message kept apart for code 21001.
 */
package bravatra.jhwaiter.common.iFlytek;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 讯飞
 */
public class iFlytek {
    /**
     * The synthesizer is shared by every startHeCheng call and by the listener. A new call reuses
     * it rather than creating another.
     */
    SpeechSynthesizer mTts = null;
    Context context;

    public iFlytek(Context context) {
        this.context = context;
        // A null init listener means the constructor does not wait for or report engine
        // initialization.
        mTts = SpeechSynthesizer.createSynthesizer(context, null);
    }

    private SynthesizerListener mSynListener = new SynthesizerListener() {
        //会话结束回调接口，没有错误时，error为null
        @Override
        public void onCompleted(SpeechError error) {
        }

        //缓冲进度回调
        //percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        //开始播放

        @Override
        public void onSpeakBegin() {

        }

        //暂停播放
        @Override
        public void onSpeakPaused() {
            // A pause ends the session. Playback then cannot be resumed, only restarted with a new
            // startHeCheng call.
            mTts.stopSpeaking();
        }

        //播放进度回调
        //percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        //恢复播放回调接口
        @Override
        public void onSpeakResumed() {
            // The toast needs the Context passed to the constructor, so that Context must still be
            // able to show UI when playback resumes.
            Toast.makeText(context, "恢复播放", Toast.LENGTH_SHORT).show();

        }

        //会话事件回调接口
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    public void startHeCheng(String text) {

        //清空参数
        mTts.setParameter("params", null);
        //设置引擎类型
        mTts.setParameter("engine_type", "cloud");
        //设置发音人
        mTts.setParameter("voice_name", "xiaoyan");
        //设置语速
        mTts.setParameter("speed", "50");
        //设置音调
        mTts.setParameter("pitch", "50");
        //设置音量
        mTts.setParameter("volume", "80");
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        //设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        //开始合成
        //收到onCompleted 回调时，合成结束、生成合成音频
        int code = mTts.startSpeaking(text, mSynListener);
        Log.i("语音返回结果code", "code==" + code);
        // A code of 0 means synthesis started. Any other value means nothing will be spoken and no
        // listener callback should be expected.
        if (code != 0) {
            if (code == 21001) {
                //语音组件未安装
                Toast.makeText(context, "语音组件未安装", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "语音合成失败,错误码: " + code, Toast.LENGTH_LONG).show();
            }
        }


    }

}
