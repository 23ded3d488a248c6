package com.tapsdk.tapad;

/** The ad client's settings; ClientHolder builds the client with the defaults. */
public final class ClientConfig {
}
