// The missing NovaTV brand home, written as a plain subclass because only type checks name it (IfunstvHomeActivity's own check makes it an Ifunstv subclass).
package com.dralera.client.ui.itv

class NovaTvHomeActivity : IfunstvHomeActivity()
