// Stand-in for the clouds' vision work (part of the cloud stand-in): decodes the Base64 image a request sends,
// finds a face in it simply (the bounding box of its skin-tone pixels) and answers with the image transformed in a
// plain way (flipped, greyed, lightened, posterized, tinted, cut out), encoded as PNG Base64.
package standin.cloud

import java.awt.Rectangle
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.IIOImage
import javax.imageio.ImageIO

object Vision {

    /** The image, or null when the text is not Base64 of an image ImageIO reads. */
    fun decode(base64: String?): BufferedImage? = runCatching {
        ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(base64.orEmpty())))
    }.getOrNull()

    fun png(image: BufferedImage): ByteArray = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    fun base64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    /** A skin tone: red above green and blue by a margin, not too dark. */
    private fun isSkin(rgb: Int): Boolean {
        val r = rgb shr 16 and 0xff
        val g = rgb shr 8 and 0xff
        val b = rgb and 0xff
        return r > 95 && g > 40 && b > 20 && r > g + 15 && r > b && r - minOf(g, b) > 15
    }

    /** The box of the skin-tone pixels, or null when they are fewer than 1% of the image (no face). */
    fun findFace(image: BufferedImage): Rectangle? {
        var minX = Int.MAX_VALUE; var minY = Int.MAX_VALUE; var maxX = -1; var maxY = -1; var count = 0
        for (y in 0 until image.height) for (x in 0 until image.width) {
            if (!isSkin(image.getRGB(x, y))) continue
            count++
            minX = minOf(minX, x); minY = minOf(minY, y); maxX = maxOf(maxX, x); maxY = maxOf(maxY, y)
        }
        // All skin-tone pixels form one box, so two faces, or a face and bare arms, come back as a
        // single rectangle, unlike a real face detector.
        if (count < maxOf(16, image.width * image.height / 100)) return null
        return Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1)
    }

    /** A copy with [pixel] applied to each pixel inside [box] (the whole image when null). */
    private fun map(image: BufferedImage, box: Rectangle? = null, pixel: (Int) -> Int): BufferedImage {
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_ARGB)
        val area = box ?: Rectangle(0, 0, image.width, image.height)
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val rgb = image.getRGB(x, y)
            out.setRGB(x, y, if (area.contains(x, y)) pixel(rgb) else rgb)
        }
        return out
    }

    private fun channels(rgb: Int, f: (Int) -> Int): Int =
        (rgb and -0x1000000) or (f(rgb shr 16 and 0xff) shl 16) or (f(rgb shr 8 and 0xff) shl 8) or f(rgb and 0xff)

    fun grey(image: BufferedImage, box: Rectangle? = null) = map(image, box) { rgb ->
        val l = ((rgb shr 16 and 0xff) * 30 + (rgb shr 8 and 0xff) * 59 + (rgb and 0xff) * 11) / 100
        (rgb and -0x1000000) or (l shl 16) or (l shl 8) or l
    }

    fun lighten(image: BufferedImage, box: Rectangle? = null) = map(image, box) { rgb -> channels(rgb) { (it + 255) / 2 } }

    fun posterize(image: BufferedImage, box: Rectangle? = null) = map(image, box) { rgb -> channels(rgb) { it / 64 * 85 } }

    /** Each pixel inside [box] blended half with [rgb]. */
    fun tint(image: BufferedImage, box: Rectangle, rgb: Int) =
        map(image, box) { (it and -0x1000000) or (((it and 0xfefefe) + (rgb and 0xfefefe)) shr 1) }

    fun flip(image: BufferedImage): BufferedImage {
        val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until image.height) for (x in 0 until image.width) out.setRGB(image.width - 1 - x, y, image.getRGB(x, y))
        return out
    }

    fun crop(image: BufferedImage, box: Rectangle): BufferedImage = image.getSubimage(box.x, box.y, box.width, box.height)

    /** The pixels inside [box] kept, the rest transparent (a portrait cut out). */
    fun cutOut(image: BufferedImage, box: Rectangle?): BufferedImage =
        map(image) { 0 }.also { out -> box?.let { for (y in it.y until it.y + it.height) for (x in it.x until it.x + it.width) out.setRGB(x, y, image.getRGB(x, y)) } }

    /** White inside [box], black elsewhere. */
    fun mask(image: BufferedImage, box: Rectangle?): BufferedImage =
        map(image) { -0x1000000 }.let { if (box == null) it else map(it, box) { -1 } }

    /** An animated GIF of [frames] (the "video" of an image animation). */
    fun gif(frames: List<BufferedImage>): ByteArray {
        val bytes = ByteArrayOutputStream()
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        ImageIO.createImageOutputStream(bytes).use { stream ->
            writer.output = stream
            writer.prepareWriteSequence(null)
            frames.forEach { frame ->
                val rgb = BufferedImage(frame.width, frame.height, BufferedImage.TYPE_INT_RGB).apply { createGraphics().drawImage(frame, 0, 0, null) }
                writer.writeToSequence(IIOImage(rgb, null, null), null)
            }
            writer.endWriteSequence()
        }
        return bytes.toByteArray()
    }
}
