package com.gallaria.bean;

/**
 * Optional overrides for the speech evaluation, read from the JSON file cfg.txt. The fields are
 * public and read directly; uid and the addresses are applied only when not empty.
 */
public class PersistCfg {
    public float _scoreAdjuest;
    public String serviceType;
    public String uid;
    public String online_ip;
    public String host_ip;
    public int socket_timeout;
    public boolean mp3Audio;
    public boolean setAsyncRecognize;
}
