/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.syranix.tiledgame;

class EmptyState {

}
