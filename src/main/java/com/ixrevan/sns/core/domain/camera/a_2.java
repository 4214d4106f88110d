package com.ixrevan.sns.core.domain.camera;

/** The verification SDK's camera-event listener that app.camera's default handlers extend. */
public interface a_2 {
}
