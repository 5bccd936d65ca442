// Stand-in for the video ad SDK's error kinds.
package mobi.oneway.sdk;

public enum OnewaySdkError { INITIALIZE_FAILED, SHOW_ERROR, VIDEO_PLAYER_ERROR, INTERNAL_ERROR }
