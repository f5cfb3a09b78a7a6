/*
 * Stand-in for Cicerone's back command (not served here): leave the current screen.
 */
package ru.terrakok.cicerone.commands

class Back : Command
