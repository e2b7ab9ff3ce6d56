/*
 * Has no fields or methods, so instances carry no state.
 */
package com.syranix.tiledgame;

public class EmptyMarker  {

}
