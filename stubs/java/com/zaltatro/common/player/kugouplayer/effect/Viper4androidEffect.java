package com.zaltatro.common.player.kugouplayer.effect; public class Viper4androidEffect {}
