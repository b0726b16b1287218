package com.hz.core;

/**
 * 宠物封印的选项对象。UIAction 的区域菜单(subType 73)只用它判断 instanceof 并原样交给
 * MyPet.doGetPetSealSelect，本类不带任何被调用的成员。
 */
public class PetSeal {
}
