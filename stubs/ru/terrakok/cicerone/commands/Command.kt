/*
 * Stand-in for Cicerone's navigation command type (not served here).
 */
package ru.terrakok.cicerone.commands

interface Command
