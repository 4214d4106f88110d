package com.ixrevan.sns.core.domain.camera;

/** The verification SDK's capture result passed to onCaptureResult. */
public final class b_2 {
}
