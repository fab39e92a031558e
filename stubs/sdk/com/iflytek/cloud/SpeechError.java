// Stand-in for the iFlytek SDK's SpeechError: a speech session's error (the stand-in never fails).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
