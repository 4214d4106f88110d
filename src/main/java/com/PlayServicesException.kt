package com

/** Google Play services are not available on the device, so the device check cannot run. */
class PlayServicesException(message: String) : Exception(message)
