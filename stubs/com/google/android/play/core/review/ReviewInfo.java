// Stand-in for the Play In-App Review library's flow token, see ReviewManager.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
