/*
 * Plain data pairing a craftsman id with its open flag.
 */
package com.hz.core;

/**
 * 熔炉的工匠: 编号和是否已开启.
 */
public class Craftsman {
	public int		id;
	public boolean	isOpen;
}
