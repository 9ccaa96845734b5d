package com.pelsatro.goddess.live.bean;

import java.io.Serializable;

/** Stand-in (the class is missing from the tree): the legacy push-message answer, handed between screens. */
public class PushBean implements Serializable {
}
