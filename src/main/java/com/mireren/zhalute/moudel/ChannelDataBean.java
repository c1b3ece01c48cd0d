package com.mireren.zhalute.moudel;

/**
 * Channel response; the creator map keeps a field of this type.
 */
public class ChannelDataBean {
}
