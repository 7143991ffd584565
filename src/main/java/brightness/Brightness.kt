/*
 * The values BrightnessStack keeps, where the last one added is in force.
 */
package brightness

/**
 * 系统栏亮度：浅色或深色
 */
enum class Brightness {
  Light,
  Dark,
}
