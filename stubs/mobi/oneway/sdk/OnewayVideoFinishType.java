// Stand-in for the video ad SDK's ways a video ends.
package mobi.oneway.sdk;

public enum OnewayVideoFinishType { ERROR, SKIPPED, COMPLETED }
