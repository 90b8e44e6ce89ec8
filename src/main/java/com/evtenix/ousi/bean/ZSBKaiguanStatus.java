package com.evtenix.ousi.bean;

/**
 * Former switch status type, still declared by ZSBKGControlActivity but no longer filled;
 * ZSBKaiguanStatusNew replaced it.
 */
public class ZSBKaiguanStatus {
}
